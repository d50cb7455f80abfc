/*
 * Server stand-in (see StubServer): violation exposures and their rectifications.
 */
package stubserver;

class ExposureApi {

	static void register(StubServer s) {
	}
}
