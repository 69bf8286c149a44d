/*
 * Contract for sending a queued message and for resetting a message's processing status;
 * DefaultMessageClient implements both over HTTP.
 */
package net.beltatro.message.api;

import com.beltatro.core.framework.exception.ShopinException;

import net.beltatro.message.request.RestMessageStatusRequest;
import net.beltatro.message.request.SendMessageRequest;

public interface IMessageClient {

    public abstract String execute(SendMessageRequest request) throws ShopinException;

    public abstract String resetStatus(RestMessageStatusRequest request) throws ShopinException;

}
