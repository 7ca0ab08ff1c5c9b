/*
 * Stand-in for the app's backend: the placeholder files behind the image and media URLs that the
 * catalogue names. Images are small solid-colour PNGs written by hand (the colour comes from the
 * path), videos and stream segments are a few bytes with a video content type, live channels a
 * live HLS playlist of one such segment, subtitles a one-cue SubRip file, and the update APK a
 * small zip.
 */
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Media {
    final String type;
    final byte[] bytes;

    private Media(String type, byte[] bytes) {
        this.type = type;
        this.bytes = bytes;
    }

    /** The placeholder for a path, by its extension; null when there is none. */
    static Media of(String path) throws IOException {
        String ext = path.substring(path.lastIndexOf('.') + 1);
        switch (ext) {
            case "png": return new Media("image/png", png(path.hashCode() & 0xffffff, 64, 36));
            case "mp4": return new Media("video/mp4", mp4());
            case "ts": return new Media("video/mp2t", ts());
            case "m3u8": return new Media("application/vnd.apple.mpegurl", playlist(path));
            case "srt": return new Media("application/x-subrip",
                    "1\n00:00:01,000 --> 00:00:04,000\nSubtitle\n".getBytes(StandardCharsets.UTF_8));
            case "apk": return new Media("application/vnd.android.package-archive", apk());
            default: return null;
        }
    }

    private static byte[] png(int rgb, int width, int height) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                z.write(0); // filter: none
                for (int x = 0; x < width; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB, deflate, no filter set, no interlace
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt(data.length);
        d.write(name);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** An ftyp box and an empty free box. */
    private static byte[] mp4() {
        return new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                'i', 's', 'o', 'm', 'm', 'p', '4', '1', 0, 0, 0, 8, 'f', 'r', 'e', 'e'};
    }

    /** Four MPEG-TS null packets. */
    private static byte[] ts() {
        byte[] b = new byte[4 * 188];
        java.util.Arrays.fill(b, (byte) 0xff);
        for (int i = 0; i < b.length; i += 188) {
            b[i] = 0x47;
            b[i + 1] = 0x1f;
            b[i + 2] = (byte) 0xff;
            b[i + 3] = 0x10;
        }
        return b;
    }

    /** A live HLS playlist (no end tag) whose one segment is the .ts placeholder of the same name. */
    private static byte[] playlist(String path) {
        String segment = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.')) + ".ts";
        return ("#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:2.0,\n" + segment + "\n")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("placeholder".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
