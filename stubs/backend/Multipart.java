/*
 * Small multipart/form-data parser for the stand-in backend (BackendServer). It reads the boundary
 * from the Content-Type header and splits an in-memory body into parts; enough for OkHttp's and
 * the app's MultipartUploader's requests, not a general MIME parser.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * parse gets the boundary from boundary(), finds the first delimiter with the byte search indexOf,
 * and then loops over the parts: it reads each header block up to a blank line and each body up to
 * the next CRLF plus delimiter. Name and filename come from Content-Disposition through the two
 * patterns, and a missing name becomes "". The loop returns when "--" follows a delimiter, and any
 * missing marker throws.
 */
final class Multipart {
    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILE = Pattern.compile("(?:^|;)\\s*filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /** One part: fileName is null for a plain field, "" for a file part sent without a name. */
    static final class Part {
        final String name, fileName, contentType;
        final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }

        boolean isFile() {
            return fileName != null;
        }
    }

    private Multipart() {
    }

    static boolean isMultipart(String contentType) {
        return contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data");
    }

    /** Throws IllegalArgumentException when the body does not follow the boundary. */
    static List<Part> parse(String contentType, byte[] body) {
        String boundary = boundary(contentType);
        if (boundary == null) throw new IllegalArgumentException("multipart body without boundary");
        byte[] open = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, open, 0);
        if (pos < 0) throw new IllegalArgumentException("multipart boundary not found");
        pos += open.length;
        while (true) {
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') return parts; // closing delimiter
            if (pos < body.length && body[pos] == '\r') pos++;
            if (pos < body.length && body[pos] == '\n') pos++;
            int dataStart;
            String headers;
            if (pos + 1 < body.length && body[pos] == '\r' && body[pos + 1] == '\n') { // part without headers
                headers = "";
                dataStart = pos + 2;
            } else {
                int end = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
                if (end < 0) throw new IllegalArgumentException("multipart part without header end");
                headers = new String(body, pos, end - pos, StandardCharsets.UTF_8);
                dataStart = end + 4;
            }
            int dataEnd = indexOf(body, next, dataStart);
            if (dataEnd < 0) throw new IllegalArgumentException("multipart part not closed");
            String name = null, fileName = null, type = null;
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = line.substring(colon + 1).trim();
                if (key.equals("content-disposition")) {
                    Matcher m = NAME.matcher(value);
                    if (m.find()) name = m.group(1);
                    Matcher f = FILE.matcher(value);
                    if (f.find()) fileName = f.group(1);
                } else if (key.equals("content-type")) {
                    type = value;
                }
            }
            parts.add(new Part(name == null ? "" : name, fileName, type, Arrays.copyOfRange(body, dataStart, dataEnd)));
            pos = dataEnd + next.length;
        }
    }

    private static String boundary(String contentType) {
        if (contentType == null) return null;
        for (String piece : contentType.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring("boundary=".length()).trim();
                if (b.length() >= 2 && b.startsWith("\"") && b.endsWith("\"")) b = b.substring(1, b.length() - 1);
                return b.isEmpty() ? null : b;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
