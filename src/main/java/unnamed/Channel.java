/*
 * A channel: its id (the key of its offers), its name and its stream URLs by index. Index 0 is the
 * low-rate fallback and the last URL the best; an index past the end gives the last one, and a
 * channel without URLs gives null. The channels ship in /channels.txt, read once: one channel a
 * line, "id name url0 url1 ..." separated by spaces; lines that start with '#' are comments.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class Channel {
    private static Vector channels;

    public final int id;
    private final String name;
    private final String[] urls;

    private Channel(int id, String name, String[] urls) {
        this.id = id;
        this.name = name;
        this.urls = urls;
    }

    public String getName() {
        return name;
    }

    public String getUrl(int index) {
        if (urls.length == 0) {
            return null;
        }
        return urls[index < urls.length ? index : urls.length - 1];
    }

    public static Channel find(String name) {
        Vector all = all();
        for (int i = 0; i < all.size(); i++) {
            Channel channel = (Channel) all.elementAt(i);
            if (channel.name.equals(name)) {
                return channel;
            }
        }
        return null;
    }

    /**
     * The index-th channel of the file, null past the end.
     */
    public static Channel get(int index) {
        Vector all = all();
        return index < all.size() ? (Channel) all.elementAt(index) : null;
    }

    private static synchronized Vector all() {
        if (channels == null) {
            channels = new Vector();
            String text = read();
            int start = 0;
            while (start < text.length()) {
                int end = text.indexOf('\n', start);
                if (end < 0) {
                    end = text.length();
                }
                Vector words = new Vector();
                int word = -1;
                for (int i = start; i <= end; i++) {
                    boolean space = i == end || text.charAt(i) <= ' ';
                    if (space && word >= 0) {
                        words.addElement(text.substring(word, i));
                        word = -1;
                    } else if (!space && word < 0) {
                        word = i;
                    }
                }
                start = end + 1;
                if (words.size() >= 2 && !((String) words.elementAt(0)).startsWith("#")) {
                    String[] urls = new String[words.size() - 2];
                    for (int i = 0; i < urls.length; i++) {
                        urls[i] = (String) words.elementAt(i + 2);
                    }
                    channels.addElement(new Channel(Integer.parseInt((String) words.elementAt(0)), (String) words.elementAt(1), urls));
                }
            }
        }
        return channels;
    }

    private static String read() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = Channel.class.getResourceAsStream("/channels.txt");
            if (in != null) {
                byte[] buffer = new byte[512];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
