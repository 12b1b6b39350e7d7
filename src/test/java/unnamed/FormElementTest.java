/*
 * Drives form elements on the running app through the canvas's key and pointer handlers, each
 * batch inside one onUi call, and checks which view sits on top of the screen. show makes a fresh
 * Screen current; spec builds an InputSpec with a fixed prompt. Each test calls refresh on an
 * element before sending it keys.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class FormElementTest {
    private PlayerMIDlet midlet;
    private PlayerCanvas canvas;
    private Screen screen;

    @Before
    public void start() throws Exception {
        midlet = Emulator.start();
        canvas = (PlayerCanvas) midlet.core.canvas;
        screen = new Screen(midlet.core.handle);
    }

    private void show() throws Exception {
        Emulator.onUi(() -> midlet.core.handle.setCurrentScreen(screen));
    }

    private void keys(int... codes) throws Exception {
        Emulator.onUi(() -> {
            for (int code : codes) {
                canvas.keyPressed(code);
            }
        });
    }

    private static InputSpec spec(String type, String key, int maxLength) {
        InputSpec spec = new InputSpec();
        spec.type = type;
        spec.prompt = "Digits please";
        spec.key = key;
        spec.maxLength = maxLength;
        return spec;
    }

    @Test
    public void firstScreenOpensAnItemOfTheCurrentOffer() throws Exception {
        Screen first = Emulator.firstScreen;
        Emulator.onUi(() -> midlet.core.handle.setCurrentScreen(first));
        ScreenView main = first.top();
        // The left soft key is pressed again about every 20 ms until a new view is on top, for up
        // to 3 s.
        assertTrue(Emulator.waitFor(3000, () -> {
            canvas.keyPressed(SoftKeys.LEFT_KEY);
            return first.top() != main;
        }));
        // The right soft key brings back the very same main view object.
        assertEquals("Interactivity Confirmation", first.top().toString());
        keys(SoftKeys.RIGHT_KEY);
        assertSame(main, first.top());
    }

    @Test
    public void inputIsLimitedSubmittedConfirmedAndKeptAsZipCode() throws Exception {
        show();
        Settings.zipCode = null;
        InputFieldItem item = new InputFieldItem();
        item.label = "Where";
        item.spec = spec("numeric", "zipcode", 3);
        InputFieldElement element = (InputFieldElement) FormElement.create(item, screen);
        Emulator.onUi(() -> element.refresh());
        keys(TextField.FIRE_KEY);
        assertSame(element.inputView, screen.top());
        // maxLength 3 drops the fourth digit; fire submits "123" and returns to the element's
        // view.
        keys('1', '2', '3', '4', TextField.FIRE_KEY);
        assertEquals("123", element.value);
        assertSame(element.view, screen.top());

        TextTemplate body = new TextTemplate();
        body.fragments = new String[] {"zip ", "!"};
        FieldRef ref = new FieldRef();
        ref.key = "zipcode";
        body.references = new FieldRef[] {ref};
        // The reference key "zipcode" matches the spec key, so formatText puts the value between
        // the fragments; the value is also kept in Settings.zipCode.
        assertEquals("zip 123!", element.formatText(body));
        assertEquals("123", Settings.zipCode);

        keys(SoftKeys.LEFT_KEY);
        assertSame(element.inputView, screen.top());
        keys(SoftKeys.LEFT_KEY);
        // A second left soft key leaves no view on top; a later refresh still shows the kept
        // "123".
        assertNull(screen.top());
        Emulator.onUi(() -> element.refresh());
        assertEquals("123", element.valueText.text.toString());
    }

    @Test
    public void touchKeypadTypesIntoTheField() throws Exception {
        show();
        Settings.touchScreen = true;
        TextFieldItem item = new TextFieldItem();
        item.label = "Vote";
        FormElement element = FormElement.create(item, screen);
        Emulator.onUi(() -> element.refresh());
        int y = element.inputView.getContent().height;
        // Taps at x 5 climb from the bottom of the input view's content one pixel at a time until
        // a key types something; that first key must type "6".
        while (element.valueText.text.length() == 0 && --y > 0) {
            final int at = y;
            Emulator.onUi(() -> {
                canvas.pointerPressed(5, at);
                canvas.pointerReleased(5, at);
            });
        }
        assertEquals("6", element.valueText.text.toString());

        Settings.keypadMode = 1;
        Emulator.onUi(() -> element.refresh());
        // With keypadMode 1 the key code '7' types directly into the field.
        keys('7');
        assertEquals("7", element.valueText.text.toString());
        Settings.keypadMode = 0;
    }

    @Test
    public void choicesStepThroughTheirOptionsAndButtonsConfirmOrGoBack() throws Exception {
        show();
        ChoiceItem choice = new ChoiceItem();
        choice.options = new String[] {"Off", "Daily"};
        ChoiceElement element = (ChoiceElement) FormElement.create(choice, screen);
        // A ChoiceItem starts on its second option, and the right soft key neither changes the
        // choice nor leaves the view.
        assertEquals(1, element.selected);
        Emulator.onUi(() -> element.refresh());
        keys(SoftKeys.RIGHT_KEY, SoftKeys.RIGHT_KEY);
        assertEquals(1, element.selected);
        assertSame(element.view, screen.top());

        SelectionItem selection = new SelectionItem();
        selection.optionSource = "x,y,z";
        ChoiceElement fromSource = (ChoiceElement) FormElement.create(selection, screen);
        // Options from the comma-separated source start at the first, and the right soft key moves
        // to the next.
        assertEquals(0, fromSource.selected);
        Emulator.onUi(() -> fromSource.refresh());
        keys(SoftKeys.RIGHT_KEY);
        assertEquals(1, fromSource.selected);

        FormElement button = FormElement.create(new ButtonItem(), screen);
        Emulator.onUi(() -> button.refresh());
        keys(SoftKeys.LEFT_KEY);
        // Neither of the button's soft keys replaces the previous element's view on top.
        assertSame(fromSource.view, screen.top());
        Emulator.onUi(() -> button.refresh());
        keys(SoftKeys.RIGHT_KEY);
        assertSame(fromSource.view, screen.top());

        TextFieldItem text = new TextFieldItem();
        text.spec = spec("text", "name", 5);
        // A TextFieldItem whose spec has type "text" yields no element, unlike the one without a
        // spec above.
        assertNull(FormElement.create(text, screen));
    }
}
