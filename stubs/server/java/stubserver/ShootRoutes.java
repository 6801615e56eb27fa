package stubserver;

/**
 * The stub server's endpoints of this area.
 */
class ShootRoutes {

    static void register(StubServer server) {
    }
}
