/*
 * Server stand-in (see StubServer): the home screen's counts and the check-list download (GetDataForAppIndex, GetHDCLevel, GetConfigureByUID, GetCheckByUID).
 */
package stubserver;

class CheckApi {

	static void register(StubServer s) {
	}
}
