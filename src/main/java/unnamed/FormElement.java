/*
 * Builds the on-screen element for a menu item and runs its two dialogs on the owning screen: a
 * confirmation view with Back and confirm soft keys, and an input view with a label, a prompt, one
 * text field and, on touch screens, a keypad. The element listens to both views, and handleEvent
 * routes each event to onConfirm, onSubmit, dismiss, the view's key handling or the screen.
 * showInput fills the key-to-field table that formatText reads, so substitution yields values only
 * after an input view exists. Subclasses implement refresh and override the confirm and submit
 * hooks.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Base class for the form elements - buttons, text boxes - shown on a screen.
 * An element can open a confirmation view and a text input view.
 */
public abstract class FormElement implements ComponentListener
{
    /**
     * Picks the subclass by the item's runtime type. Returns null for unmatched types and for text
     * or input items whose spec has a type other than "numeric", including a null type; an absent
     * spec counts as acceptable.
     */
    public static FormElement create(MenuItem item, Screen handler) {
        if (item instanceof TextFieldItem) {
            InputSpec hint = ((TextFieldItem) item).spec;
            if (hint == null || (hint.type != null && hint.type.equals("numeric"))) {
                return new TextFieldElement((TextFieldItem) item, handler);
            }
        } else if (item instanceof InputFieldItem) {
            InputSpec hint = ((InputFieldItem) item).spec;
            if (hint == null || (hint.type != null && hint.type.equals("numeric"))) {
                return new InputFieldElement((InputFieldItem) item, handler);
            }
        } else if (item instanceof ChoiceItem) {
            return new ChoiceElement(item, ((ChoiceItem) item).options, 1, handler);
        } else if (item instanceof SelectionItem) {
            SelectionItem uitem = (SelectionItem) item;
            if (uitem.options != null) {
                return new ChoiceElement(item, uitem.options, 0, handler);
            } else {
                // Selection items without a fixed option array are built from their optionSource
                // instead.
                return new ChoiceElement(item, uitem.optionSource, handler);
            }
        } else if (item instanceof ButtonItem) {
            return new ButtonElement((ButtonItem) item, handler);
        }
        
        return null;
    }
    
    /**
     * The item that this element represents.
     */
    public MenuItem model;
    
    /** The views created by this element. */
    public ScreenView view;
    /**
     * Null until showInput runs; handleEvent uses that null to decide whether Back on the
     * confirmation view dismisses the element.
     */
    public ScreenView inputView;
    
    /** A text entry field. */
    protected TextField valueText;
    
    /** The command identifier of the confirmation view. */
    public String elementId;
    
    public final Screen screen;
    private String inputId;
    /**
     * Set only in touch-screen mode; handleEvent treats its events as Integer key codes.
     */
    private TouchKeypad touchControl;
    /**
     * Recreated by each showInput call and null before the first one, in which case formatText
     * substitutes nothing.
     */
    private Hashtable valuesByKey;
    
    /**
     * Creates a new FormElement to run within the given screen.
     */
    public FormElement(MenuItem model, Screen screen) {
        this.model = model;
        this.screen = screen;
        // handleEvent matches these with ==, so a soft key's data must be the very object held
        // here; a subclass may replace elementId before calling showConfirmation, which reads it.
        elementId = Commands.OK;
        inputId = Commands.OK;
    }
    
    /**
     * Refreshes the content of this element.
     */
    public abstract void refresh();
    
    /**
     * Called when the confirmation button is pressed.
     */
    protected void onConfirm() { }
    
    /**
     * Called when an input is submitted.
     */
    protected void onSubmit() { }
    
    public void dismiss() {
        screen.removeElement(this);
    }
    
    /**
     * While both views are unset, a null argument also returns true.
     */
    public boolean ownsView(ScreenView view) {
        return view == this.view || view == this.inputView;
    }
    
    public final void showConfirmation(String string) {
        // Registering this element as listener sends soft key presses to handleEvent; each call
        // replaces the previous confirmation view.
        SoftKeys options = screen.createSoftKeys(Commands.BACK, elementId);
        options.setListener(this);
        
        view = screen.createView(options);
        view.setName("Interactivity Confirmation");
        
        Font font = Font.getInstance();
        
        TextLabel arrows = new TextLabel(string, font);
        arrows.setScrollArrows(ResourceLoader.getInstance().loadImage("/arrowupwhite.png"),
                ResourceLoader.getInstance().loadImage("/arrowdownwhite.png"));
        
        LayoutPanel panel = view.getContent();
        LayoutPanel textContainer = LayoutPanel.withMargin(Settings.margin);
        Spacer spacer = new Spacer(-1);
        
        arrows.setAlignment(9);
        arrows.setStyle(8);
        textContainer.add(arrows);
        panel.add(textContainer);
        panel.add(spacer);
        
        // The label takes the container's current size; the ConfirmationResizer is handed both so
        // later size changes can be applied to them.
        arrows.setSize(textContainer.getWidth(),
                textContainer.getHeight());
        spacer.setSize(-1, font.getLineHeight());
        
        view.setResizeHandler(new ConfirmationResizer(this, arrows, textContainer));
        
        view.relayout();
        view.repaint();
        
        screen.showView(view);
    }
    
    /**
     * Branch order matters: confirm on the confirmation view, then a submit (confirm key or the
     * field itself) on the input view, which fires only when the field text is non-empty, then
     * Back, then keypad keys. A confirm with empty text falls through to the screen. Data is
     * dereferenced with equals once the first two branches fail, so it must not be null there.
     */
    public void handleEvent(Widget source, Object data) {
        ScreenView srcView = source.getView();
        
        if (srcView == view && data == elementId) {
            onConfirm();
            
        } else if (srcView == inputView &&
                (data == inputId || source == valueText) &&
                valueText.text.toString() != null &&
                valueText.text.toString().length() > 0)
        {
            onSubmit();
            
        } else if (data.equals(Commands.BACK) && ((srcView == view && inputView == null) ||
                srcView == inputView))
        {
            // Back on the confirmation view closes the element only while no input view exists;
            // otherwise only Back from the input view does.
            dismiss();
            
        } else if (touchControl != null && source.equals(touchControl)) {
            srcView.handleKey(((Integer) data).intValue());
            
        } else {
            screen.handleEvent(source, data);
        }
    }
    
    /**
     * Formats the given text, substituting the values in form elements.
     */
    public final String formatText(TextTemplate text) {
        // Appends fragment i, then the text of the field registered under reference i's key.
        // Example: fragments ["Weather for ", "!"], one ref "zipcode" whose field holds "12345":
        // i=0 adds "Weather for " and "12345", i=1 adds "!", giving "Weather for 12345!". Null
        // arrays count as empty; unknown keys and non-field entries add nothing.
        String[] fragments = text.fragments;
        FieldRef[] refs = text.references;
        int aLen = (fragments != null ? fragments.length : 0);
        int bLen = (refs != null ? refs.length : 0);
        
        StringBuffer buf = new StringBuffer();
        
        for (int i = 0, n = Math.max(aLen, bLen); i < n; i++) {
            if (i < aLen && fragments[i] != null) {
                buf.append(fragments[i]);
            }
            
            if (i < bLen && refs[i] != null) {
                String ref = refs[i].key;
                String value = null;
                Object element = valuesByKey == null ?
                        null : valuesByKey.get(ref);
                if (element != null) {
                    if (element instanceof TextField) {
                        value = ((TextField) element).text.toString();
                    }
                }
                
                // Side effect: the zip code value, even an empty one, is stored in Settings, and
                // showInput later prefills the field from it.
                if (value != null && "zipcode".equals(ref)) {
                    Settings.zipCode = value;
                }
                
                if (value != null) {
                    buf.append(value);
                }
            }
        }
        
        return buf.toString();
    }
    
    /**
     * Shows an input box for the given form.
     */
    public final void showInput(InputSpec form, String label) {
        SoftKeys options = screen.createSoftKeys(Commands.BACK, inputId);
        options.setListener(this);
        
        ScreenView iView = screen.createView(options);
        iView.setName("Interactivity Input");
        LayoutPanel container = iView.getContent();
        
        // Content width less the margin on both sides; for example 240 wide with margin 8 gives
        // 224.
        int innerWidth = iView.getContent().width -
                (Settings.margin << 1);
        int innerHeight = iView.getContent().height;
        LayoutPanel canvas = new LayoutPanel(Settings.margin,
                innerWidth,
                innerHeight);
        canvas.setPosition(Settings.margin, 0);
        canvas.setSize(innerWidth, innerHeight);
        canvas.setContentSize(innerWidth, innerHeight);
        
        Spacer spacer1 = new Spacer(-1);
        Spacer spacer2 = new Spacer(-1);
        Spacer spacer3 = new Spacer(-1);
        
        TextLabel labelText = new TextLabel(label, Font.getInstance());
        labelText.setAlignment(1);
        labelText.setWidth(innerWidth);
        int labelHeight = labelText.getHeight();
        
        LayoutPanel labelBox = new LayoutPanel();
        TextLabel hint = new TextLabel(form.prompt, Font.getInstance());
        hint.setWidth(innerWidth);
        hint.setAlignment(1);
        
        /* Text boxes. */
        valuesByKey = new Hashtable();
        // Prefilled only for the "zipcode" key; a non-positive maxLength falls back to 10
        // characters.
        valueText = new TextField("zipcode".equals(form.key) ? Settings.zipCode : null,
                form.maxLength > 0 ?
                        form.maxLength : 10);
        valueText.setIcon(ResourceLoader.getInstance().loadImage("zipcode.png"));
        valueText.setStyle(1);
        
        valueText.setPosition(0, 0);
        
        BaseSprite smallButtonPress = screen.loadImage("touch_button_press.png");
        BaseSprite touchButtonNormal = screen.loadImage("touch_button_delete_normal.png");
        int maxLabelHeight = 0;
        // Vertical room left for the label after three gaps, the prompt, the field and the keypad
        // rows. Example in keypad mode 1: height 300, spacing 10, prompt 20, field 30, button 40
        // gives 300 − 30 − 20 − 30 − 80 = 140. Other touch modes also subtract the delete button
        // height; non-touch uses three line heights as gaps.
        if (Settings.touchScreen) {
            if (Settings.keypadMode == 1) {
                maxLabelHeight = innerHeight - 3 * Settings.touchSpacing;
                maxLabelHeight -= hint.getHeight();
                maxLabelHeight -= valueText.getHeight();
                maxLabelHeight -= 2 * smallButtonPress.height;
            } else {
                maxLabelHeight = innerHeight - 3 * Settings.touchSpacing;
                maxLabelHeight -= hint.getHeight();
                maxLabelHeight -= valueText.getHeight();
                maxLabelHeight -= 2 * smallButtonPress.height;
                maxLabelHeight -= touchButtonNormal.height;
            }
        } else {
            maxLabelHeight = innerHeight - 3 * Font.getInstance().getLineHeight();
            maxLabelHeight -= hint.getHeight();
            maxLabelHeight -= valueText.getHeight();
        }
        
        // A label taller than the remaining room becomes a scrolling list clipped to that height,
        // so the prompt and field still fit.
        if (labelHeight > maxLabelHeight) {
            /*
             * Replace the text with a list.
             */
            ScrollingText textList = new ScrollingText(1);
            textList.setText(label);
            textList.setMode(1);
            textList.setSize(innerWidth, maxLabelHeight);
            
            labelBox.setSize(innerWidth, maxLabelHeight);
            labelBox.add(textList);
            
        } else {
            labelBox.setSize(innerWidth, labelHeight);
            labelBox.add(labelText);
        }
        
        canvas.add(spacer1);
        canvas.add(labelBox);
        canvas.add(spacer2);
        canvas.add(hint);
        // The listener lets the field's own events reach the submit branch of handleEvent; the
        // table entry makes its text available to formatText under form.key.
        valueText.setListener(this);
        valuesByKey.put(form.key, valueText);
        
        if (Settings.touchScreen) {
            if (Settings.keypadMode == 1) {
                // In this mode the field is handed to the keypad and is not added to the canvas
                // itself; the other mode adds the field, then a keypad with separate delete
                // images.
                touchControl = new TouchKeypad(valueText,
                        screen.loadImage("touch_button_normal.png"),
                        screen.loadImage("touch_button_press.png"),
                        KeyLabels.create(Settings.keyLabels, Font.getInstance()),
                        this);
                canvas.add(touchControl);
                
            } else {
                touchControl = new TouchKeypad(
                        screen.loadImage(
                                "touch_button_normal.png"),
                        screen.loadImage(
                                "touch_button_press.png"),
                        screen.loadImage(
                                "touch_button_delete_normal.png"),
                        screen.loadImage(
                                "touch_button_delete_press.png"),
                        KeyLabels.create(Settings.keyLabels, Font.getInstance()),
                        this);
                canvas.add(valueText);
                canvas.add(touchControl);
            }
        } else {
            canvas.add(valueText);
        }
        
        canvas.add(spacer3);
        container.setContent(canvas);
    
        iView.setResizeHandler(new InputResizer(this, iView, canvas, label, hint, labelBox));
        
        iView.repaint();
        
        // Assigned before the view is shown, since handleEvent identifies input events by
        // comparing against it.
        inputView = iView;
        screen.showView(iView);
    }
}
