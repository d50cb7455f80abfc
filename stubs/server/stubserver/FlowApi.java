/*
 * Server stand-in (see StubServer): the hazard list, persons, records, check-list summary and the hazard flow.
 */
package stubserver;

class FlowApi {

	static void register(StubServer s) {
	}
}
