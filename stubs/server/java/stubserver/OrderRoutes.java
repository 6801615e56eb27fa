package stubserver;

/**
 * The stub server's endpoints of this area.
 */
class OrderRoutes {

    static void register(StubServer server) {
    }
}
