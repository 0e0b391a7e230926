package unnamed;

public class gl0 extends zl0 {
    public gl0(qk0 realmReference) {
        // Only the realm reference is given; the second superclass argument is always null.
        super(realmReference, null);
    }
}
