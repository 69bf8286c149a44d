/*
 * Builds a sample queue SendMessageRequest, sends it through a DefaultMessageClient pointed at a
 * local service URL, and prints whatever execute returns. Any ShopinException raised inside the
 * try is printed as a stack trace rather than rethrown.
 */
import com.beltatro.core.framework.exception.ShopinException;

import net.beltatro.message.api.DefaultMessageClient;
import net.beltatro.message.api.IMessageClient;
import net.beltatro.message.request.SendMessageRequest;

public class Test {
	public static void main(String[] args) {
		try {
			String serviceUrl = "http://localhost:8080/MMS_ProducerAgent1";
			IMessageClient messageClient = new DefaultMessageClient(
					serviceUrl);
			 SendMessageRequest request = new SendMessageRequest();
			 request.setQueueType("queue");
			 request.setQueueGroup("fast");
			 request.setQueueBackURL("http://www.baidu.com");
			 request.setQueueContent("json");
			 request.setNotifyUrl("http://www.sina.com");
			 request.setMessageSource("test");
			
			// The printed text is the string form of execute's return value, so its shape depends
			// on that return type.
			System.out.println(messageClient.execute(request));
		} catch (ShopinException e) {
			e.printStackTrace();
		}
	}
}
