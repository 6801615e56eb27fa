package stubserver;

/**
 * The stub server's endpoints of this area.
 */
class MeRoutes {

    static void register(StubServer server) {
    }
}
