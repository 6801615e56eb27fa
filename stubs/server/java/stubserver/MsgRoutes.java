package stubserver;

/**
 * The stub server's endpoints of this area.
 */
class MsgRoutes {

    static void register(StubServer server) {
    }
}
