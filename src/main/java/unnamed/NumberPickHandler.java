package unnamed;

/**
 * A page with a row of price buttons: ButtonClickForwarder hands it the index of the tapped one.
 */
public interface NumberPickHandler {
    void selectPrice(int index);
}
