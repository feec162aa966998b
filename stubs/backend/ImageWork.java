// Part of the stand-in for the vendor's backend (see Backend.java): the plain pixel work its
// image-processing and ID photo answers do, on java.awt images.
package backend;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Arrays;

final class ImageWork {

    private ImageWork() {
    }

    /**
     * Each channel the median of its 3x3 neighbourhood: specks and thin scratches go, edges stay.
     */
    static BufferedImage median3(BufferedImage in) {
        int w = in.getWidth();
        int h = in.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] r = new int[9];
        int[] g = new int[9];
        int[] b = new int[9];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int n = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int c = in.getRGB(clamp(x + dx, w), clamp(y + dy, h));
                        r[n] = (c >> 16) & 0xFF;
                        g[n] = (c >> 8) & 0xFF;
                        b[n] = c & 0xFF;
                        n++;
                    }
                }
                Arrays.sort(r);
                Arrays.sort(g);
                Arrays.sort(b);
                out.setRGB(x, y, (r[4] << 16) | (g[4] << 8) | b[4]);
            }
        }
        return out;
    }

    /**
     * The 3x3 sharpening kernel (centre 5, the four neighbours -1).
     */
    static BufferedImage sharpen(BufferedImage in) {
        int w = in.getWidth();
        int h = in.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = in.getRGB(x, y);
                int[] around = {in.getRGB(clamp(x - 1, w), y), in.getRGB(clamp(x + 1, w), y),
                        in.getRGB(x, clamp(y - 1, h)), in.getRGB(x, clamp(y + 1, h))};
                int rgb = 0;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int v = 5 * ((c >> shift) & 0xFF);
                    for (int a : around) {
                        v -= (a >> shift) & 0xFF;
                    }
                    rgb |= Math.max(0, Math.min(255, v)) << shift;
                }
                out.setRGB(x, y, rgb);
            }
        }
        return out;
    }

    /**
     * Stretches the brightness range so the darkest pixel becomes black and the brightest white.
     */
    static BufferedImage stretchLevels(BufferedImage in) {
        int w = in.getWidth();
        int h = in.getHeight();
        int low = 255;
        int high = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = in.getRGB(x, y);
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int v = (c >> shift) & 0xFF;
                    low = Math.min(low, v);
                    high = Math.max(high, v);
                }
            }
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int range = Math.max(1, high - low);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = in.getRGB(x, y);
                int rgb = 0;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    rgb |= (((c >> shift) & 0xFF) - low) * 255 / range << shift;
                }
                out.setRGB(x, y, rgb);
            }
        }
        return out;
    }

    static BufferedImage scale(BufferedImage in, int w, int h) {
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(in, 0, 0, w, h, null);
        g.dispose();
        return out;
    }

    /**
     * The largest centred part of the picture with the w:h shape, scaled to w x h.
     */
    static BufferedImage centreCrop(BufferedImage in, int w, int h) {
        int cw = in.getWidth();
        int ch = in.getHeight();
        if ((long) cw * h > (long) ch * w) {
            cw = (int) ((long) ch * w / h);
        } else {
            ch = (int) ((long) cw * h / w);
        }
        BufferedImage part = in.getSubimage((in.getWidth() - cw) / 2, (in.getHeight() - ch) / 2, cw, ch);
        return scale(part, w, h);
    }

    /**
     * Paints the plain background: the pixels joined to the picture's border whose colour is close
     * to the border's average colour become rgb.
     */
    static BufferedImage replaceBackground(BufferedImage in, int rgb) {
        int w = in.getWidth();
        int h = in.getHeight();
        long sr = 0, sg = 0, sb = 0;
        int n = 0;
        for (int x = 0; x < w; x++) {
            for (int y : new int[]{0, h - 1}) {
                int c = in.getRGB(x, y);
                sr += (c >> 16) & 0xFF;
                sg += (c >> 8) & 0xFF;
                sb += c & 0xFF;
                n++;
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x : new int[]{0, w - 1}) {
                int c = in.getRGB(x, y);
                sr += (c >> 16) & 0xFF;
                sg += (c >> 8) & 0xFF;
                sb += c & 0xFF;
                n++;
            }
        }
        int[] reference = {(int) (sr / n), (int) (sg / n), (int) (sb / n)};
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                out.setRGB(x, y, in.getRGB(x, y) & 0xFFFFFF);
            }
        }
        boolean[] seen = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int x = 0; x < w; x++) {
            queue.add(x);
            queue.add((h - 1) * w + x);
        }
        for (int y = 0; y < h; y++) {
            queue.add(y * w);
            queue.add(y * w + w - 1);
        }
        while (!queue.isEmpty()) {
            int i = queue.poll();
            if (seen[i]) {
                continue;
            }
            seen[i] = true;
            int x = i % w;
            int y = i / w;
            if (!near(in.getRGB(x, y), reference)) {
                continue;
            }
            out.setRGB(x, y, rgb & 0xFFFFFF);
            if (x > 0) queue.add(i - 1);
            if (x < w - 1) queue.add(i + 1);
            if (y > 0) queue.add(i - w);
            if (y < h - 1) queue.add(i + w);
        }
        return out;
    }

    private static boolean near(int c, int[] reference) {
        return Math.abs(((c >> 16) & 0xFF) - reference[0]) + Math.abs(((c >> 8) & 0xFF) - reference[1])
                + Math.abs((c & 0xFF) - reference[2]) <= 60;
    }

    private static int clamp(int v, int size) {
        return Math.max(0, Math.min(size - 1, v));
    }
}
