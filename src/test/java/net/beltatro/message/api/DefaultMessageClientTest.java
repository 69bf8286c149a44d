/*
 * Drives DefaultMessageClient against a RecordingServer whose url serves as the client's base
 * address. The tests check the path each call posts to, the exact form it sends, and how it treats
 * replies and missing fields. A success reply is returned as text. A reply without true becomes a
 * ShopinException whose message is the reply.
 */
package net.beltatro.message.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.beltatro.core.framework.exception.ShopinException;
import com.beltatro.core.util.RecordingServer;

import java.util.HashMap;
import java.util.Map;

import net.beltatro.message.request.RestMessageStatusRequest;
import net.beltatro.message.request.SendMessageRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DefaultMessageClientTest {
    /**
     * The reply the client accepts as success. Tests that expect a result set it as the server's
     * reply first.
     */
    private static final String SUCCESS = "{\"success\":true}";
    private RecordingServer server;
    private IMessageClient client;

    @Before
    public void startServer() throws Exception {
        server = new RecordingServer();
        client = new DefaultMessageClient(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Sets only the content, back URL and source. The form expected below shows what the other
     * fields are sent as.
     */
    private SendMessageRequest request() {
        SendMessageRequest request = new SendMessageRequest();
        request.setQueueContent("消息内容");
        request.setQueueBackURL("http://back");
        request.setMessageSource("shop");
        return request;
    }

    @Test
    public void executePostsEveryFieldAndReturnsTheReply() throws Exception {
        server.reply = SUCCESS;
        assertEquals(SUCCESS, client.execute(request()));
        assertEquals("/sendMessage.json", server.path);
        Map<String, String> form = new HashMap<String, String>();
        form.put("queueType", "queue");
        form.put("queueGroup", "low");
        form.put("queueContent", "消息内容");
        form.put("queueBackURL", "http://back");
        form.put("messageSource", "shop");
        // subType goes out as shop even though the request never sets it.
        form.put("subType", "shop");
        // callMethod and notifyUrl are never set, yet they are still posted, as empty values,
        // rather than left out.
        form.put("callMethod", "");
        form.put("encoded", "utf-8");
        form.put("notifyUrl", "");
        assertEquals(form, server.form());
    }

    @Test
    public void executeThrowsAReplyWithoutTrue() {
        // The same shape as the success reply but with false, which the client rejects.
        server.reply = "{\"success\":false}";
        ShopinException e = assertThrows(ShopinException.class, () -> client.execute(request()));
        assertEquals(server.reply, e.getMessage());
    }

    @Test
    public void executeChecksRequiredFieldsBeforeSending() {
        // An empty queueType and a null messageSource are both rejected.
        SendMessageRequest noType = request();
        noType.setQueueType("");
        SendMessageRequest noSource = request();
        noSource.setMessageSource(null);
        assertThrows(ShopinException.class, () -> client.execute(noType));
        assertThrows(ShopinException.class, () -> client.execute(noSource));
        // The path stays null only if no request reached the server, so both checks must happen
        // before any HTTP call.
        assertNull(server.path);
    }

    @Test
    public void resetStatusPostsSidAndStatus() throws Exception {
        server.reply = SUCCESS;
        RestMessageStatusRequest request = new RestMessageStatusRequest();
        request.setRecodeSid("7");
        request.setDealStatus("1");
        assertEquals(SUCCESS, client.resetStatus(request));
        assertEquals("/reSetDealMessageStatus.json", server.path);
        Map<String, String> form = new HashMap<String, String>();
        // The form names carry a trailing underscore that the request's setters do not have.
        form.put("recodeSid_", "7");
        form.put("dealStatus_", "1");
        assertEquals(form, server.form());

        // The same request is reused after its success. Only the emptied sid now makes the call
        // throw.
        request.setRecodeSid("");
        assertThrows(ShopinException.class, () -> client.resetStatus(request));
    }
}
