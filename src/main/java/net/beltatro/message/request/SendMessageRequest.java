/*
 * Mutable bean carrying one message for DefaultMessageClient.execute, which reads every field,
 * checks the required ones and posts them as form parameters of the same names.
 */
package net.beltatro.message.request;

public class SendMessageRequest {

    /**
     * queueType and queueGroup start with defaults, so the client's non-empty checks on them fail
     * only when a caller sets null or an empty string.
     */
    private String queueType = "queue";//队列类型
    private String queueGroup = "low";//队列分组
    /**
     * queueContent and queueBackURL have no default and must be set, or execute throws before
     * anything is sent.
     */
    private String queueContent;//消息内容
    private String queueBackURL;//回调URL
    private String callMethod;//调用远程方法
    private String encoded = "utf-8";
    private String notifyUrl;
    /**
     * Required by execute; it also becomes the subType that is sent when subType is left null or
     * empty.
     */
    private String messageSource;
    
    public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public String getMessageSource() {
        return messageSource;
    }

    public void setMessageSource(String messageSource) {
        this.messageSource = messageSource;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getQueueType() {
        return queueType;
    }

    public void setQueueType(String queueType) {
        this.queueType = queueType;
    }

    public String getQueueGroup() {
        return queueGroup;
    }

    public void setQueueGroup(String queueGroup) {
        this.queueGroup = queueGroup;
    }

    public String getQueueContent() {
        return queueContent;
    }

    public void setQueueContent(String queueContent) {
        this.queueContent = queueContent;
    }

    public String getQueueBackURL() {
        return queueBackURL;
    }

    public void setQueueBackURL(String queueBackURL) {
        this.queueBackURL = queueBackURL;
    }

    public String getCallMethod() {
        return callMethod;
    }

    public void setCallMethod(String callMethod) {
        this.callMethod = callMethod;
    }

    public String getEncoded() {
        return encoded;
    }

    public void setEncoded(String encoded) {
        this.encoded = encoded;
    }

	private String subType;
}
