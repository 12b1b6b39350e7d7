/*
 * The first screen. As it activates it plays the first channel; a scrolling line shows the
 * channel's name and the player's state, and below it the items of the channel's current offer.
 * While a channel plays the screen keeps its OfferList, renewed and cleared of expired offers on
 * the "offers" timer. Keys: fire pauses (or stops) and resumes, right changes the channel, up and
 * down pick an offer item, the left soft key opens it as a form element, '*' mutes and the right
 * soft key closes the app.
 */
package unnamed;

import java.util.Vector;

public final class PlayerScreen extends Screen implements PlayerListener {
    static final String OPEN = "Open";
    static final String EXIT = "Exit";
    static final String OFFERS = "offers";
    private final OfferManager manager = new OfferManager();
    private final ScreenView main;
    private final ScrollingText status = new ScrollingText(0);
    private final ScrollingText itemList = new ScrollingText(1);
    private int channelIndex;
    private Channel channel;
    private OfferList offerList;
    private int mediaStart;
    private Offer offer;
    private final Vector elements = new Vector();
    private int selected;
    private boolean muted;

    public PlayerScreen(ControllerHandle handle) {
        super(handle);
        SoftKeys softKeys = createSoftKeys(OPEN, EXIT);
        softKeys.setListener(this);
        main = createView(softKeys);
        main.getContent().add(status);
        main.getContent().add(itemList);
        showView(main);
    }

    public final void activate() {
        play(0);
    }

    public final void deactivate() {
        handle.cancel(OFFERS);
    }

    private void play(int index) {
        channelIndex = index;
        channel = Channel.get(index);
        offerList = new OfferList(manager, channel.id);
        mediaStart = (int) (System.currentTimeMillis() / 1000);
        setStatus("connecting");
        handle.show(channel.getName(), true, false, false, this);
        handle.scheduleNamed(OFFERS, OFFERS, 0, 5000);
    }

    private void setStatus(String state) {
        status.setText(channel.getName() + " - " + state);
        // Measures the line again, so it keeps one line's height and the item list gets the rest.
        status.getTextHeight();
        repaint();
    }

    private void updateOffers() {
        long now = System.currentTimeMillis();
        offerList.renew(now);
        offerList.removeExpired(mediaStart, now);
        Offer current = offerList.findOffer(mediaStart, now, now, 2);
        if (current == offer) {
            return;
        }
        offer = current;
        elements.removeAllElements();
        selected = 0;
        for (int i = 0; offer != null && i < ((ServiceOffer) offer).offers.length; i++) {
            FormElement element = FormElement.create(((ServiceOffer) offer).offers[i], this);
            if (element != null) {
                elements.addElement(element);
            }
        }
        showItems();
    }

    private void showItems() {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < elements.size(); i++) {
            text.append(i == selected ? "> " : "  ").append(((FormElement) elements.elementAt(i)).model.label).append('\n');
        }
        itemList.setText(text.toString());
        repaint();
    }

    public final void handleEvent(Widget source, Object data) {
        if (data == OFFERS) {
            updateOffers();
        } else if (data == OPEN) {
            if (!elements.isEmpty()) {
                ((FormElement) elements.elementAt(selected)).refresh();
            }
        } else if (data == EXIT) {
            handle.close();
        } else {
            super.handleEvent(source, data);
        }
    }

    final void keyPressed(int keyCode) {
        if (top() != main) {
            super.keyPressed(keyCode);
        } else if (keyCode == TextField.FIRE_KEY) {
            if (handle.isPlaying()) {
                handle.togglePlayback();
                setStatus(Config.stopInsteadOfPause ? "stopped" : "paused");
            } else {
                handle.show(channel.getName(), true, true, false, this);
            }
        } else if (keyCode == -4) {
            play(Channel.get(channelIndex + 1) != null ? channelIndex + 1 : 0);
        } else if ((keyCode == -1 || keyCode == -2) && !elements.isEmpty()) {
            selected = (selected + (keyCode == -1 ? elements.size() - 1 : 1)) % elements.size();
            showItems();
        } else if (keyCode == '*') {
            muted = !muted;
            handle.setMuted(muted);
        } else {
            super.keyPressed(keyCode);
        }
    }

    public final void onStarted() {
        setStatus("playing");
    }

    public final void onEndOfMedia() {
        setStatus("ended");
    }

    public final void onError() {
        setStatus("error");
    }

    public final void onBufferingStarted() {
        setStatus("buffering");
    }

    public final void onBufferingEnded() {
        setStatus("playing");
    }

    public final void onResumeFailed() {
        setStatus("resume failed");
    }

    public final void onPaused() {
        setStatus("paused");
    }

    public final void onMediaStarted() {
        setStatus("playing");
    }

    public final void onUnknownEvent() {
        setStatus("stopped");
    }
}
