// Stand-in for the app's backend: draws the picture of a printed ticket (what getimage2 serves) from the
// ticket's own data. Index 0 (keno) shows the whole ticket; otherwise index 1..2n shows, for draw (index-1)/2,
// the front (odd index: the numbers played) or the back (even index: the order details).
package backend;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public final class TicketImage {
    public static final int WIDTH = 360;
    public static final int HEIGHT = 540;

    private TicketImage() {
    }

    /** Whether a ticket has a picture at this index. */
    public static boolean hasIndex(Records.Ticket t, int index) {
        if ("keno".equals(t.game)) return index == 0;
        return index >= 1 && index <= 2 * t.orderTerm.size();
    }

    public static byte[] png(Records.Ticket t, int index, DrawSchedule schedule) throws IOException {
        BufferedImage img = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xFFFDF5));
        g.fillRect(0, 0, WIDTH, HEIGHT);
        g.setColor(gameColor(t.game));
        g.fillRect(0, 0, WIDTH, 56);
        g.setColor(Color.GRAY);
        g.setStroke(new BasicStroke(2));
        g.drawRect(1, 1, WIDTH - 3, HEIGHT - 3);

        List<String> lines = new ArrayList<>();
        String title = t.game.toUpperCase();
        boolean back = index > 0 && index % 2 == 0;
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        if (index == 0) {
            for (int id : t.orderTerm) lines.add("Kỳ #" + id + "  " + day.format(new Date(schedule.drawTime(t.game, id))));
        } else {
            int id = t.orderTerm.get((index - 1) / 2);
            lines.add("Kỳ #" + id + "  " + day.format(new Date(schedule.drawTime(t.game, id))));
        }
        lines.add("Loại: " + t.type);
        if (back) {
            title += " - mặt sau";
            lines.add("Mã vé: " + t.id);
            lines.add("Đặt lúc: " + day.format(new Date(t.orderTime)));
            lines.add("Tổng tiền: " + t.totalMoney + " VND");
            lines.add("Số kỳ: " + t.orderTerm.size());
        } else {
            for (Object o : t.sets) {
                if (!(o instanceof Map)) continue;
                StringBuilder b = new StringBuilder();
                Object money = null;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    if ("money".equals(e.getKey())) {
                        money = e.getValue();
                        continue;
                    }
                    b.append(e.getKey()).append(": ");
                    if (e.getValue() instanceof List) {
                        for (Object n : (List<?>) e.getValue()) b.append(pad(n)).append(' ');
                    } else {
                        b.append(e.getValue()).append(' ');
                    }
                }
                if (money != null) b.append(" ").append(money);
                lines.add(b.toString().trim());
            }
        }

        // The barcode comes from the ticket id and the index, so every picture differs.
        long h = (t.id + "#" + index).hashCode() & 0xffffffffL;
        g.setColor(Color.BLACK);
        for (int k = 0, x = 30; k < 48 && x < WIDTH - 30; k++) {
            int w = 1 + (int) ((h >> (k % 32)) & 3);
            if (((h >> ((k * 7) % 32)) & 1) == 1) g.fillRect(x, HEIGHT - 80, w, 50);
            x += w + 2;
        }
        try {
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 22));
            g.drawString(title, 16, 37);
            g.setColor(Color.BLACK);
            g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 14));
            int y = 90;
            for (String line : lines) {
                if (y > HEIGHT - 100) break;
                g.drawString(line, 16, y);
                y += 22;
            }
        } catch (Throwable noFonts) {
            // Without fonts on the machine the picture keeps its colours and barcode.
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String pad(Object n) {
        String s = String.valueOf(n);
        return (n instanceof Number && s.length() < 2) ? "0" + s : s;
    }

    private static Color gameColor(String game) {
        switch (game) {
            case "keno": return new Color(0xC62828);
            case "mega": return new Color(0xD81B60);
            case "power": return new Color(0xE65100);
            case "max4d": return new Color(0x2E7D32);
            default: return new Color(0x1565C0);
        }
    }
}
