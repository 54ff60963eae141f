/*
 * Builds one multipart/form-data request body by hand on a single HttpURLConnection opened in the
 * constructor. Text headers and form values go through a PrintWriter in the given charset, and
 * file bytes go straight to the raw output stream underneath it. Both writers share that one
 * stream, so each text step is flushed before raw bytes follow. Calls must run in order:
 * construct, add fields and files, then finish exactly once, which closes the body, reads the
 * reply and disconnects.
 */
package app.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import app.callback.ProgressListener;

/**
 * One multipart/form-data POST (the story upload): form fields and file parts are streamed as
 * they are added, and finish() returns the server's reply. The session token goes in the "token"
 * header like every other API call.
 */
public class MultipartUploader {

    private static final String LINE_FEED = "\r\n";
    private static final int BUFFER_SIZE = 4096;

    private final String boundary;
    private final String charset;
    private final HttpURLConnection connection;
    private final OutputStream outputStream;
    private final PrintWriter writer;

    public MultipartUploader(String requestUrl, String charset, String token) throws IOException {
        this.charset = charset;
        // The boundary marks where each part starts; the current time in milliseconds keeps it
        // different between uploads.
        this.boundary = "===" + System.currentTimeMillis() + "===";
        connection = (HttpURLConnection) new URL(requestUrl).openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod("POST");
        // Streamed in chunks, so progress follows the bytes really sent and a video is never held
        // in memory whole.
        connection.setChunkedStreamingMode(BUFFER_SIZE);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setRequestProperty("token", token);
        outputStream = connection.getOutputStream();
        // Both writers reach the same connection stream; the writer only encodes the text parts,
        // while the file bytes bypass it.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    public void addFormField(String name, String value) {
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=").append(charset).append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.append(value).append(LINE_FEED);
        writer.flush();
    }

    public void addFilePart(String fieldName, File uploadFile, String fileName) throws IOException {
        addFilePartWithProgress(fieldName, uploadFile, fileName, null);
    }

    /**
     * The listener, when given, hears the bytes of this file sent so far out of its length after
     * every buffer.
     */
    public void addFilePartWithProgress(String fieldName, File uploadFile, String fileName,
                                        ProgressListener listener) throws IOException {
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(fileName).append("\"").append(LINE_FEED);
        // Guessed from the file name's extension alone; an unknown extension falls back to the
        // generic binary type.
        String contentType = URLConnection.guessContentTypeFromName(fileName);
        writer.append("Content-Type: ").append(contentType != null ? contentType : "application/octet-stream")
                .append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        writer.append(LINE_FEED);
        // Flushing here puts the part headers on the wire before any file bytes are written to the
        // raw stream beneath the writer.
        writer.flush();

        // For a 10000-byte file the listener hears 4096, 8192 and then 10000 out of 10000, one
        // call per buffer read.
        long total = uploadFile.length();
        long transferred = 0;
        try (InputStream inputStream = new FileInputStream(uploadFile)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
                transferred += bytesRead;
                if (listener != null) {
                    listener.onProgress(transferred, total);
                }
            }
            outputStream.flush();
        }
        // The line feed after the data ends this part, so the next boundary line starts on its own
        // line.
        writer.append(LINE_FEED);
        writer.flush();
    }

    /**
     * Closes the body and returns the reply text for HTTP 200; any other status throws, with the
     * status and the error body in the message.
     */
    public String finish() throws IOException {
        // The closing boundary carries a trailing "--", which tells the server no part follows.
        writer.append("--").append(boundary).append("--").append(LINE_FEED);
        // Closing the writer also closes the connection stream and ends the chunked body; the
        // response can only be read after that.
        writer.close();
        try {
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                return readAll(connection.getInputStream());
            }
            InputStream error = connection.getErrorStream();
            throw new IOException("Server returned status " + status + (error != null ? ": " + readAll(error) : ""));
        } finally {
            // Runs on success and on the thrown error alike, so the connection is released either
            // way.
            connection.disconnect();
        }
    }

    /**
     * Reads the whole stream into memory, closes it through try-with-resources, and decodes the
     * bytes with the same charset used for the request.
     */
    private String readAll(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString(charset);
        }
    }
}
