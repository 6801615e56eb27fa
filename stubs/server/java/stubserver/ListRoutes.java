package stubserver;

/**
 * The stub server's endpoints of this area.
 */
class ListRoutes {

    static void register(StubServer server) {
    }
}
