package unnamed;

/**
 * One number of a pick grid: whether it is picked, how often it came up in the last draws, and
 * whether it is in the latest draw.
 */
public class NumberItem {
    public int number;
    public boolean selected;
    public int count;
    public boolean lastDraw;

    public NumberItem(int number) {
        this.number = number;
    }
}
