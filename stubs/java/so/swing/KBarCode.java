// Stand-in for the desktop host: draws a field's content as a Code 128 bar code, encoded by zxing.
package so.swing;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

import com.google.zxing.oned.Code128Writer;

public class KBarCode extends JComponent {

    private static final double PIXELS_PER_CM = 96 / 2.54;

    private String code = "";
    private String title = "";
    private double barHeightCM = 1;
    private double leftMarginCM;
    private double topMarginCM;
    private Color foreground = Color.black;
    private Color background = Color.white;

    public void setCode(String code) {
        this.code = code;
        repaint();
    }

    /** Only Code 128 (type 13) is drawn; zxing picks its code set and adds the check character. */
    public void setBarCodeType(int type) {
    }

    public void setCode128Set(char set) {
    }

    public void setCheckCharacter(boolean check) {
    }

    public void setUPCESytem(char system) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBarHeightCM(double cm) {
        barHeightCM = cm;
    }

    public void setLeftMarginCM(double cm) {
        leftMarginCM = cm;
    }

    public void setTopMarginCM(double cm) {
        topMarginCM = cm;
    }

    public void setBarCodeForeground(Color c) {
        foreground = c;
    }

    public void setBarCodeBackground(Color c) {
        background = c;
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(background);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (code == null || code.isEmpty()) {
            return;
        }
        boolean[] bars = new Code128Writer().encode(code);
        int left = (int) (leftMarginCM * PIXELS_PER_CM);
        int top = (int) (topMarginCM * PIXELS_PER_CM);
        int width = Math.max(1, (getWidth() - left) / bars.length);
        int height = Math.min(getHeight() - top, (int) (barHeightCM * PIXELS_PER_CM));
        g.setColor(foreground);
        for (int i = 0; i < bars.length; i++) {
            if (bars[i]) {
                g.fillRect(left + i * width, top, width, height);
            }
        }
        if (!title.isEmpty()) {
            g.drawString(title, left, top + height + 12);
        }
    }
}
