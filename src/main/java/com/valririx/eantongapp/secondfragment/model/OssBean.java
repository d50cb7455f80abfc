/*
 * Holds one set of temporary upload credentials as plain strings, each with a getter and setter;
 * nothing here checks or parses them.
 */
package com.valririx.eantongapp.secondfragment.model;

/**
 * STS临时授权(阿里云OSS上传图片用)
 */
public class OssBean {
	private String Endpoint;// OSS访问域名
	private String Bucket;// 存储空间
	private String AccessKeyId;// 临时AccessKeyId
	private String AccessKeySecret;// 临时AccessKeySecret
	private String SecurityToken;// 安全令牌
	/**
	 * Kept as raw text; no code here compares it with the clock, so callers must decide when the
	 * credentials are stale.
	 */
	private String Expiration;// 过期时间

	public String getEndpoint() {
		return Endpoint;
	}

	public void setEndpoint(String endpoint) {
		Endpoint = endpoint;
	}

	public String getBucket() {
		return Bucket;
	}

	public void setBucket(String bucket) {
		Bucket = bucket;
	}

	public String getAccessKeyId() {
		return AccessKeyId;
	}

	public void setAccessKeyId(String accessKeyId) {
		AccessKeyId = accessKeyId;
	}

	public String getAccessKeySecret() {
		return AccessKeySecret;
	}

	public void setAccessKeySecret(String accessKeySecret) {
		AccessKeySecret = accessKeySecret;
	}

	public String getSecurityToken() {
		return SecurityToken;
	}

	public void setSecurityToken(String securityToken) {
		SecurityToken = securityToken;
	}

	public String getExpiration() {
		return Expiration;
	}

	public void setExpiration(String expiration) {
		Expiration = expiration;
	}
}
