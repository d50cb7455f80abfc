/*
 * Server stand-in (see StubServer): news pages and details, manuals, videos, standards and laws.
 */
package stubserver;

class DocsApi {

	static void register(StubServer s) {
	}
}
