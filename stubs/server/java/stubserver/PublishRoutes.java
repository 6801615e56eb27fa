package stubserver;

/**
 * The stub server's endpoints of this area.
 */
class PublishRoutes {

    static void register(StubServer server) {
    }
}
