/*
 * Server stand-in (see StubServer): the upload of checks, records and their pictures (PostCheck, PostRecord, PostAttachment).
 */
package stubserver;

class UploadApi {

	static void register(StubServer s) {
	}
}
