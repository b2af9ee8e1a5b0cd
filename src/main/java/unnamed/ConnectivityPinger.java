package unnamed;

import android.net.TrafficStats;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.util.Arrays;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

/**
 * The index field is the mode: 0 reschedules onto the IO runner, and any other value runs the
 * check on the current thread.
 */
public final class ConnectivityPinger implements Runnable {
  public final int index;
  public final TextBuffer owner;

  public ConnectivityPinger(TextBuffer owner, int index) {
    this.index = index;
    this.owner = owner;
  }

  @Override public void run() {
        switch (this.index) {
    case 0:
    TextBuffer textBuffer = this.owner;
          // Hands the work to the IO runner so no network call happens on the thread that ran
          // index 0.
          ThreadUtils.runOnIo(new ConnectivityPinger(textBuffer, 1));
          return;
    default:
      TextBuffer textBuffer2 = this.owner;
          CallLogStore callLogStore = (CallLogStore) textBuffer2.store;

          // A disabled store is reported unreachable without any request being made.
          if (!callLogStore.isEnabled()) {
            callLogStore.setReachable(false);
            return;
          }

          // Hosts are tried in the set's iteration order, and the loop stops at the first host
          // that gives a verdict. Only errors other than IllegalStateException fall through to the
          // next host.
          for (String host : (Set<String>) PingConfig.hosts) {
            HttpURLConnection urlConnection = null;

            try {
              URI uri = new URI("https://" + host);
              String str = uri.toString();
              // One value serves as both connect and read timeout, converted to milliseconds (5
              // seconds becomes 5000 ms); the int cast truncates values beyond int range.
              int i = (int) TimeUnit.SECONDS.toMillis(PingConfig.timeoutSeconds);

              // Round-trips through URI so the path is normalized before the connection opens.
              URL url = new URL(str).toURI().normalize().toURL();

              String protocol = url.getProtocol();

              if (StringExtensions.equalsIgnoreCaseNullable(protocol, "https")) {
                URLConnection conn = url.openConnection();
                conn.getClass();
                urlConnection = (HttpsURLConnection) conn;
              } else {
                URLConnection conn = url.openConnection();
                conn.getClass();
                urlConnection = (HttpURLConnection) conn;
              }

              urlConnection.setInstanceFollowRedirects(true);
              urlConnection.setConnectTimeout(i);
              urlConnection.setReadTimeout(i);

              int threadId = (int) Thread.currentThread().getId();
              // Tags this thread's sockets with the thread id so Android traffic stats attribute
              // the bytes to it.
              TrafficStats.setThreadStatsTag(threadId);

              urlConnection.setInstanceFollowRedirects(true);
              urlConnection.setRequestMethod("GET");

              String[] agents = Objects2.USER_AGENTS;

              // nextInt(7) yields 0..6, so USER_AGENTS needs at least seven entries; otherwise the
              // index error is caught generically and the next host is tried.
              int nextInt = RandomSource.defaultRandom.javaRandom().nextInt(7);

              String userAgent = agents[nextInt];

              if (userAgent != null) {
                urlConnection.setRequestProperty("User-Agent", userAgent);
              }

              urlConnection.connect();

              int responseCode = urlConnection.getResponseCode();

              InputStream inputStream;

              ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

              String responseMessage = urlConnection.getResponseMessage();

              Object[] format = {"ping: " + responseCode + "=" + responseMessage};

              // Status code and message are logged only when ByteUtil.debug is set.
              if (ByteUtil.debug) {
                String joined = String.valueOf(ListUtil.join(Arrays.copyOf(format, 1)));
                String message = joined;

                Log.d("LogCat", message.toString());
              }

              // A 2xx response reads the normal body; any other code goes through the redirect
              // check and may end up reading the error stream.
              boolean success = responseCode >= 200 && responseCode < 300;

              if (success) {
                inputStream = urlConnection.getInputStream();
                inputStream.getClass();
              } else {
                boolean redirect = responseCode >= 300 && responseCode < 400;

                if (redirect) {
                  String locationUrl = urlConnection.getHeaderField("Location");

                  if (locationUrl != null && !TextBuffer.hasScheme(locationUrl)) {
                    locationUrl = "https://" + locationUrl;
                  }

                  // A redirect to a different normalized host raises IOException, which the
                  // generic catch turns into trying the next host. A 3xx response without a
                  // Location header is read like any other non-2xx response.
                  boolean firstRedirectFailed = locationUrl != null;

                  if (firstRedirectFailed) {
                    boolean firstRedirectFailed2 =
                        !TextBuffer.normalizeHost(uri.toString()).equals(TextBuffer.normalizeHost(locationUrl));

                    if (firstRedirectFailed2) {
                      throw new IOException("Unable to connect to " + host);
                    }
                  }
                }

                // getInputStream throws for error codes such as 404, so the error stream body is
                // read instead.
                try {
                  inputStream = urlConnection.getInputStream();
                } catch (IOException e) {
                  inputStream = urlConnection.getErrorStream();
                }

                // getClass() acts as a null check: a null error stream throws
                // NullPointerException, and the host is skipped.
                inputStream.getClass();
              }

              ReadableByteChannel rbcInput = Channels.newChannel(inputStream);
              WritableByteChannel rbcOutput = Channels.newChannel(byteArrayOutputStream);

              rbcInput.getClass();
              rbcOutput.getClass();

              // Copies the body through a 16 KiB direct buffer: flip exposes the bytes read, write
              // drains them, and compact keeps any unwritten tail for the next read.
              ByteBuffer buffer = ByteBuffer.allocateDirect(16 * 1024);

              while (true) {
                int transferred = rbcInput.read(buffer);
                if (transferred == -1) {
                  break;
                }
                ((Buffer) buffer).flip();
                rbcOutput.write(buffer);
                buffer.compact();
              }

              ((Buffer) buffer).flip();

              // After end of stream, any bytes still left in the buffer are written out.
              while (buffer.hasRemaining()) {
                rbcOutput.write(buffer);
              }

              rbcInput.close();
              rbcOutput.close();
              inputStream.close();

              byte[] bytes = byteArrayOutputStream.toByteArray();

              byte[] b = (byte[]) Objects.requireNonNull(bytes);

              byteArrayOutputStream.close();
              urlConnection.disconnect();

              // Decodes as UTF-8; an empty body counts as a failure for this host and the next
              // host is tried.
              String htmlStr = new String(b, CharsetConstants.UTF_8);

              if (htmlStr.length() == 0) {
                throw new IOException("Unable to read data from stream");
              }

              String str3 = uri.toString();
              str3.getClass();

              // The body must mention the pinged host, as judged by TextBuffer.containsHost. A
              // mismatch throws IllegalStateException, which ends the whole check as unreachable
              // instead of trying other hosts.
              if (!TextBuffer.containsHost(str3, htmlStr)) {
                throw new IllegalStateException("HTML data do not matched with " + host);
              }

              // The first host that passes every step marks the store reachable and ends the run.
              callLogStore.setReachable(true);
              return;
            } catch (IllegalStateException e) {
              if (ByteUtil.debug) {
                Log.e("LogCat", e.getMessage(), e);
              }
              callLogStore.setReachable(false);
              return;
            } catch (Throwable th) {
              if (ByteUtil.debug) {
                Log.e("LogCat", th.getMessage(), th);
              }
            } finally {
              // Disconnect runs on every path, even after the earlier disconnect on success, and
              // its own errors are swallowed.
              if (urlConnection != null) {
                try {
                  urlConnection.disconnect();
                } catch (Throwable ignored) {
                }
              }
            }
          }

          // Reached when the host set is empty or every host failed with an error other than
          // IllegalStateException.
          callLogStore.setReachable(false);
          return;
      }
  }
}
