/*
 * Validates the fields of a message request, turns them into form parameters and posts them to a
 * remote message service, returning the reply text. The constructor fixes the base server URL, and
 * each of the two operations appends its own endpoint path to it. Both operations follow the same
 * steps: reject the first empty required field with a ShopinException, build a parameter map, call
 * HttpClientUtil.HttpPost, and accept the reply only if it contains "true".
 */
package net.beltatro.message.api;

import com.beltatro.core.framework.exception.ShopinException;
import com.beltatro.core.util.HttpClientUtil;

import java.util.HashMap;
import java.util.Map;

import net.beltatro.message.request.RestMessageStatusRequest;
import net.beltatro.message.request.SendMessageRequest;

public class DefaultMessageClient implements IMessageClient {

    /**
     * Endpoint paths are appended directly to serverUrl, so a base URL that ends in a slash
     * produces a doubled slash.
     */
    private static final String SEND_MESSAGE_METHOD = "/sendMessage.json";
    private static final String RESET_MESSAGE_METHOD = "/reSetDealMessageStatus.json";
    private String serverUrl;

    public DefaultMessageClient(String serverUrl) {
        this.serverUrl = serverUrl;
    }


    /**
     * Sends one message. It checks queueType, queueGroup, queueContent, queueBackURL and
     * messageSource in that order, so only the first empty one is reported. It then posts all
     * fields and returns the raw reply.
     */
    @Override
    public String execute(SendMessageRequest request) throws ShopinException {
        String queueType = request.getQueueType();
        String queueGroup = request.getQueueGroup();
        String queueContent = request.getQueueContent();
        String queueBackURL = request.getQueueBackURL();
        String callMethod = request.getCallMethod();
        String encoded = request.getEncoded();
        String notifyUrl = request.getNotifyUrl();
        String messageSource = request.getMessageSource();
        String subType = request.getSubType();
        Map<String, String> parmMap = new HashMap<String, String>();

        if (queueType == null || queueType.length() == 0) {
            throw new ShopinException("队列类型不能为空");
        } else {
            parmMap.put("queueType", queueType);
        }

        if (queueGroup == null || queueGroup.length() == 0) {
            throw new ShopinException("队列分组不能为空");
        } else {
            parmMap.put("queueGroup", queueGroup);
        }

        if (queueContent == null || queueContent.length() == 0) {
            throw new ShopinException("队列内容不能为空");
        } else {
            parmMap.put("queueContent", queueContent);
        }

        if (queueBackURL == null || queueBackURL.length() == 0) {
            throw new ShopinException("回调URL不能为空");
        } else {
            parmMap.put("queueBackURL", queueBackURL);
        }

        if (messageSource == null || messageSource.length() == 0) {
            throw new ShopinException("messageSource消息来源不能为空");
        } else {
            parmMap.put("messageSource", messageSource != null ? messageSource : "");
        }
        
        // An empty subType falls back to messageSource; for example, messageSource "order" with no
        // subType posts subType "order".
        if (subType == null || subType.length() == 0) {
        	parmMap.put("subType", messageSource);
        } else {
            parmMap.put("subType", subType);
        }

        // Optional fields are posted as empty strings rather than left out, so every request
        // carries the same nine keys.
        parmMap.put("callMethod", callMethod != null ? callMethod : "");
        parmMap.put("encoded", encoded != null ? encoded : "");
        parmMap.put("notifyUrl", notifyUrl != null ? notifyUrl : "");

        String retval = "";
        try {
            //使用HttpClient组件的方式请求服务
            retval = HttpClientUtil.HttpPost(serverUrl + SEND_MESSAGE_METHOD, parmMap, null);
            // Success is judged only by whether the reply contains "true" anywhere. The timeout
            // markers from HttpClientUtil are checked next, but whichever branch matches, the
            // reply text becomes the exception message.
            if (retval.indexOf("true") < 0) {
                if (retval.indexOf(HttpClientUtil.connectionTimeout) >= 0) {
                    throw new ShopinException(retval);
                } else if (retval.indexOf(HttpClientUtil.soTimeout) >= 0) {
                    throw new ShopinException(retval);
                } else {
                    throw new ShopinException(retval);
                }
            } else {
                return retval;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw new ShopinException(e.getMessage());
        }
    }

    /**
     * Resets a message's processing status. Both fields are required and are posted under the
     * names recodeSid_ and dealStatus_, trailing underscores included. The reply is judged by the
     * same "true" test as execute.
     */
    @Override
    public String resetStatus(RestMessageStatusRequest request) throws ShopinException {
        String retval = "";
        Map<String, String> parmMap = new HashMap<String, String>();
        String recodeSid_ = request.getRecodeSid();
        String dealStatus_ = request.getDealStatus();

        if (recodeSid_ == null || recodeSid_.length() == 0) {
            throw new ShopinException("消息sid不能为空");
        } else {
            parmMap.put("recodeSid_", recodeSid_);
        }

        if (dealStatus_ == null || dealStatus_.length() == 0) {
            throw new ShopinException("消息状态不能为空");
        } else {
            parmMap.put("dealStatus_", dealStatus_);
        }

        try {
            //使用HttpClient组件的方式请求服务
            retval = HttpClientUtil.HttpPost(serverUrl + RESET_MESSAGE_METHOD, parmMap, null);
            if (retval.indexOf("true") < 0) {
                if (retval.indexOf(HttpClientUtil.connectionTimeout) >= 0) {
                    throw new ShopinException(retval);
                } else if (retval.indexOf(HttpClientUtil.soTimeout) >= 0) {
                    throw new ShopinException(retval);
                } else {
                    throw new ShopinException(retval);
                }
            } else {
                return retval;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw new ShopinException(e.getMessage());
        }
    }

}
