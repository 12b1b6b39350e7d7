/*
 * Stand-in for the offer service behind OfferManager.requester; the real back end is not to be had
 * here. It answers requestOffers from its own data, the plain file /offers.txt: the offers made to
 * the list's channel tag whose time overlaps the window asked for, added to the list unless it
 * already holds them. An offer's start in the file counts seconds from when the service was made.
 */
package unnamed;

import java.util.Vector;

public final class OfferService {
    private final long madeAt = System.currentTimeMillis() / 1000;
    private Vector offers;

    public final void requestOffers(String tag, long from, long duration, OfferList list, Object state) {
        if (offers == null) {
            offers = load(new String(ResourceLoader.getInstance().read("/offers.txt")));
        }
        for (int i = 0; i < offers.size(); i++) {
            ServiceOffer offer = (ServiceOffer) offers.elementAt(i);
            long start = offer.startTime * 1000;
            if (offer.channelIds.equals(tag) && start < from + duration && from < start + offer.duration * 1000L
                    && !list.offers.contains(offer)) {
                list.offers.addElement(offer);
            }
        }
    }

    private Vector load(String text) {
        Vector result = new Vector();
        Vector items = null;
        String[] lines = Tokenizer.split(text, '\n');
        for (int i = 0; i < lines.length; i++) {
            String[] f = Tokenizer.split(lines[i].trim(), '|');
            MenuItem item;
            if (f[0].equals("offer")) {
                ServiceOffer offer = new ServiceOffer(f[1], null);
                offer.startTime = madeAt + Integer.parseInt(f[2]);
                offer.duration = Integer.parseInt(f[3]);
                result.addElement(offer);
                items = new Vector();
                continue;
            } else if (f[0].equals("button")) {
                item = new ButtonItem();
            } else if (f[0].equals("input") || f[0].equals("text")) {
                InputSpec spec = new InputSpec();
                spec.type = "numeric";
                spec.prompt = f[2];
                spec.key = f[3];
                spec.maxLength = Integer.parseInt(f[4]);
                if (f[0].equals("input")) {
                    item = new InputFieldItem();
                    ((InputFieldItem) item).spec = spec;
                } else {
                    item = new TextFieldItem();
                    ((TextFieldItem) item).spec = spec;
                }
            } else if (f[0].equals("choice")) {
                item = new ChoiceItem();
                ((ChoiceItem) item).options = Tokenizer.split(f[2], ',');
            } else if (f[0].equals("select")) {
                item = new SelectionItem();
                ((SelectionItem) item).optionSource = f[2];
            } else {
                continue;
            }
            item.itemId = items.size() + 1;
            item.label = f[1];
            items.addElement(item);
            ServiceOffer offer = (ServiceOffer) result.lastElement();
            offer.offers = new MenuItem[items.size()];
            items.copyInto(offer.offers);
        }
        return result;
    }
}
