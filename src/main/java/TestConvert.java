/*
 * Round-trips a SendMessageRequest with only its encoded field set through DataConvertUtil's JSON
 * conversion, printing the JSON and then the field read back.
 */
import com.beltatro.core.util.DataConvertUtil;

import net.beltatro.message.request.SendMessageRequest;

public class TestConvert {
	public static void main(String[] args) {
		SendMessageRequest request = new SendMessageRequest();
		request.setEncoded("12");
		String s = DataConvertUtil.converBeanToJson(request);
		System.out.print(s);
		
		SendMessageRequest request1 = (SendMessageRequest) DataConvertUtil.convertJsonToBean(SendMessageRequest.class, s, null);
		System.out.print(request1.getEncoded());
	}
}
