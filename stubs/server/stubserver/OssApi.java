/*
 * Server stand-in (see StubServer): the STS token of the hazard-check API, and a small OSS: the objects that
 * the Aliyun SDK puts to the endpoint that the token names (this server's loopback address, so the bucket is
 * the first segment of the path) are kept and served back at objectUrl(key).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

class OssApi {
	static final String BUCKET = "tjyhpc";

	static void register(StubServer s) {
		State st = s.state;
		// 临时凭证：每次一个新的，一小时后过期
		s.route("STS/GetSTS", req -> {
			SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			iso.setTimeZone(TimeZone.getTimeZone("UTC"));
			String id = st.newId();
			JSONObject sts = new JSONObject(true);
			sts.put("Endpoint", s.base().substring(0, s.base().length() - 1));
			sts.put("Bucket", BUCKET);
			sts.put("AccessKeyId", "STS.key" + id);
			sts.put("AccessKeySecret", "secret" + id);
			sts.put("SecurityToken", "token" + id + "-" + req.uid());
			sts.put("Expiration", iso.format(new Date(System.currentTimeMillis() + 3600 * 1000)));
			return sts;
		});
		// 对象：PUT 存下，GET 取回
		s.route("127.0.0.1/", req -> {
			if (req.method.equals("PUT")) {
				st.objects.put(req.path, req.raw);
				return "";
			}
			req.contentType = "image/jpeg";
			return st.objects.get(req.path);
		});
	}
}
