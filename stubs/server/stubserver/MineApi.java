/*
 * Server stand-in (see StubServer): check records by period and the app update.
 */
package stubserver;

class MineApi {

	static void register(StubServer s) {
	}
}
