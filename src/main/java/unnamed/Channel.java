/*
 * A channel: its id (for its offers), its name and its stream URLs by index. Index 0 is the
 * fallback that a stream downshifts to and the last is the best; an index past the end gives the
 * last, and a channel without URLs gives null. The channels ship in the plain data file
 * /channels.txt.
 */
package unnamed;

import java.util.Vector;

public final class Channel {
    private static Vector channels;
    public final int id;
    private final String name;
    private final String[] urls;

    private Channel(String[] fields) {
        id = Integer.parseInt(fields[0]);
        name = fields[1];
        urls = new String[fields.length - 2];
        System.arraycopy(fields, 2, urls, 0, urls.length);
    }

    private static Vector all() {
        if (channels == null) {
            channels = new Vector();
            String[] lines = Tokenizer.split(new String(ResourceLoader.getInstance().read("/channels.txt")), '\n');
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i].trim();
                if (line.length() > 0 && line.charAt(0) != '#') {
                    channels.addElement(new Channel(Tokenizer.split(line, ' ')));
                }
            }
        }
        return channels;
    }

    /**
     * The index-th channel of the file, null past the end.
     */
    static Channel get(int index) {
        return index < all().size() ? (Channel) all().elementAt(index) : null;
    }

    static Channel find(String name) {
        for (int i = 0; i < all().size(); i++) {
            if (((Channel) all().elementAt(i)).name.equals(name)) {
                return (Channel) all().elementAt(i);
            }
        }
        return null;
    }

    public final String getUrl(int index) {
        return urls.length == 0 ? null : urls[Math.min(index, urls.length - 1)];
    }

    public final String getName() {
        return name;
    }
}
