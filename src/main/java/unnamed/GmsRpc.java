package unnamed;

/**
 * The RPC helper handed to the topic worker (firebase-iid's GmsRpc, which is not public).
 */
public class GmsRpc {
}
