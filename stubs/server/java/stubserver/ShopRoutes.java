package stubserver;

/**
 * The stub server's endpoints of this area.
 */
class ShopRoutes {

    static void register(StubServer server) {
    }
}
