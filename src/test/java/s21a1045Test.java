/*
 * Tests the typing-practice program by launching it once through its main on a daemon thread, then
 * building a fresh instance on a new Stage before each test and driving it through its menu items,
 * text field and count window. Every interaction runs on the JavaFX application thread through
 * onFx, which waits for the work and rethrows its failure so assertions made there fail the test.
 * bind finds the controls by their position in the BorderPane and GridPane, so these tests depend
 * on that layout order.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the program through its own windows, menus and fields, on the JavaFX thread. */
class s21a1045Test {
	/**
	 * Lets test bodies throw checked exceptions, which a Runnable cannot.
	 */
	interface Fx { void run() throws Exception; }

	static Thread launcher;
	static Stage launched;

	s21a1045 app;
	Stage stage;
	Label language, cn, lb;
	TextField tf;
	MenuBar mb;

	/**
	 * Queues the body with Platform.runLater and blocks up to 30 seconds, so a hung body surfaces
	 * as a TimeoutException. Errors such as failed assertions are rethrown unchanged so JUnit
	 * reports them as failures rather than as wrapped exceptions.
	 */
	static void onFx(Fx body) throws Exception {
		FutureTask<Void> task = new FutureTask<>(() -> { body.run(); return null; });
		Platform.runLater(task);
		try {
			task.get(30, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			if (e.getCause() instanceof Error) throw (Error) e.getCause();
			throw (Exception) e.getCause();
		}
	}

	@BeforeAll
	static void launch() throws Exception {
		launcher = new Thread(() -> s21a1045.main(new String[0]));
		// Daemon, so the thread running main does not keep the JVM alive once the tests finish.
		launcher.setDaemon(true);
		launcher.start();
		// Polls up to 200 times at 50 ms, about 10 seconds in all; runLater throws
		// IllegalStateException until the toolkit has started, so that case just means "try
		// again".
		for (int i = 0; i < 200 && launched == null; i++) {
			Thread.sleep(50);
			try {
				onFx(() -> {
					for (Window w : Window.getWindows()) {
						if (w instanceof Stage && "タイピング練習".equals(((Stage) w).getTitle())) launched = (Stage) w;
					}
				});
			} catch (IllegalStateException notStartedYet) {
			}
		}
		assertNotNull(launched, "main showed no window titled タイピング練習");
	}

	@BeforeEach
	void open() throws Exception {
		onFx(() -> {
			app = new s21a1045();
			stage = new Stage();
			app.start(stage);
			bind(stage);
		});
	}

	@AfterEach
	void close() throws Exception {
		// Closes both secondary stages as well as the main one, so each test starts from the
		// windows open() creates.
		onFx(() -> { app.stage2.close(); app.stage3.close(); stage.close(); });
	}

	/**
	 * Grid children 0 to 3 must be the language label, the counter label, the word label and the
	 * input field, in that order.
	 */
	void bind(Stage s) {
		BorderPane root = (BorderPane) s.getScene().getRoot();
		mb = (MenuBar) root.getTop();
		List<Node> grid = ((javafx.scene.layout.GridPane) root.getCenter()).getChildren();
		language = (Label) grid.get(0);
		cn = (Label) grid.get(1);
		lb = (Label) grid.get(2);
		tf = (TextField) grid.get(3);
	}

	MenuItem item(int menu, int index) {
		return mb.getMenus().get(menu).getItems().get(index);
	}

	void enter(String text) {
		tf.setText(text);
		tf.fireEvent(new ActionEvent());
	}

	/**
	 * Looks up nodes by CSS selector in the count window's scene.
	 */
	Node count(String id) {
		return app.stage3.getScene().lookup(id);
	}

	/**
	 * Fires a key press on the count window's field before setting its text; the tests then expect
	 * OK to be enabled.
	 */
	void type(String text) {
		TextField tf4 = (TextField) count(".text-field");
		tf4.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.DIGIT1, false, false, false, false));
		tf4.setText(text);
	}

	/** Plays a whole round, typing each shown word right (the last one wrong first), and returns the words in the order shown. */
	List<String> round(String[] words, int length) {
		// The empty Enter starts the round; each pass checks the counter reads n/length, the word
		// comes from the list and the field was cleared. For length 5 the counter reads 1/5
		// through 5/5, and the loop stops on 終了！！.
		List<String> shown = new ArrayList<>();
		enter("");
		while (!lb.getText().equals("終了！！")) {
			shown.add(lb.getText());
			assertEquals(shown.size() + "/" + length, cn.getText());
			assertTrue(Arrays.asList(words).contains(lb.getText()), lb.getText());
			assertTrue(shown.size() <= length, "the round outlasts its length");
			assertEquals("", tf.getText());
			if (shown.size() == length) {
				enter(lb.getText() + "x");
				assertEquals(shown.get(length - 1), lb.getText(), "a wrong last word ends the round");
			}
			enter(lb.getText());
		}
		assertEquals(length, shown.size());
		assertEquals(length, new HashSet<>(shown).size(), "a word repeats: " + shown);
		return shown;
	}

	@Test
	void mainShowsTheMainWindow() throws Exception {
		onFx(() -> {
			bind(launched);
			assertTrue(launched.isShowing());
			assertEquals("◎◎ C言語 ◎◎", language.getText());
			assertEquals("0/5", cn.getText());
			assertEquals("[Enter]キーで始めます", lb.getText());
		});
		assertTrue(launcher.isAlive(), "start failed and the program ended");
	}

	@Test
	void typingRound() throws Exception {
		onFx(() -> {
			enter("");
			String first = lb.getText();
			assertTrue(Arrays.asList(s21a1045.Lan.clan).contains(first), first);
			assertEquals("1/5", cn.getText());
			assertEquals("", tf.getText());

			// Wrong input, here upper-cased plus an extra letter, keeps the same word and leaves
			// the counter at 1/5.
			enter(first.toUpperCase() + "x");
			assertEquals(first, lb.getText());
			assertEquals("1/5", cn.getText());

			// round's first Enter is one more wrong word here, so it goes on from the same word.
			assertEquals(first, round(s21a1045.Lan.clan, 5).get(0));
			// Enter after the round ends changes nothing.
			enter("");
			assertEquals("終了！！", lb.getText());
			assertEquals("5/5", cn.getText());
		});
	}

	@Test
	void aRoundOfTheMaximumShowsEveryWordOnce() throws Exception {
		onFx(() -> {
			// Picks Python, then opens the count window; #max makes the round as long as the whole
			// list, so the set check proves each word is shown exactly once.
			item(1, 2).fire();
			item(0, 0).fire();
			((RadioButton) count("#max")).fire();
			((Button) count("#OK")).fire();
			String[] words = s21a1045.Lan.pylan;
			assertEquals(new HashSet<>(Arrays.asList(words)), new HashSet<>(round(words, words.length)));
		});
	}

	@Test
	void languageMenu() throws Exception {
		onFx(() -> {
			String[][] lists = {s21a1045.Lan.clan, s21a1045.Lan.jalan, s21a1045.Lan.pylan};
			String[] labels = {"◎◎ C言語 ◎◎", "◎◎ Java ◎◎", "◎◎ Python ◎◎"};
			enter("");
			assertEquals("1/5", cn.getText());
			// Starts mid-round at 1/5 to show that switching language resets the counter and
			// prompt; C comes last so the order differs from the menu's.
			for (int i : new int[] {1, 2, 0}) {
				item(1, i).fire();
				assertEquals(labels[i], language.getText());
				assertEquals("0/5", cn.getText());
				assertEquals("[Enter]キーで始めます", lb.getText());
				round(lists[i], 5);
			}
		});
	}

	@Test
	void countWindow() throws Exception {
		onFx(() -> {
			Button ok = (Button) count("#OK");
			item(0, 0).fire();
			assertTrue(app.stage3.isShowing());
			// OK starts disabled until a choice is made.
			assertTrue(ok.isDisable());
			enter("");
			((RadioButton) count("#pro2")).fire();
			ok.fire();
			assertFalse(app.stage3.isShowing());
			assertEquals("0/10", cn.getText());
			assertEquals("[Enter]キーで始めます", lb.getText());
			round(s21a1045.Lan.clan, 10);

			// Each pair is typed count and expected counter: 0 and -3 give 1, 500 gives 93, 7
			// stays 7.
			String[][] typed = {{"0", "0/1"}, {"-3", "0/1"}, {"500", "0/93"}, {"7", "0/7"}};
			for (String[] t : typed) {
				item(0, 0).fire();
				type(t[0]);
				assertFalse(ok.isDisable());
				ok.fire();
				assertEquals(t[1], cn.getText(), "typed " + t[0]);
			}
			round(s21a1045.Lan.clan, 7);

			item(0, 0).fire();
			((RadioButton) count("#pro1")).fire();
			ok.fire();
			assertEquals("0/5", cn.getText());

			item(0, 0).fire();
			type("abc");
			// Non-numeric input makes OK throw, leaving the window open and the count unchanged.
			assertThrows(NumberFormatException.class, ok::fire);
			assertTrue(app.stage3.isShowing());
			assertEquals("0/5", cn.getText());
		});
	}

	@Test
	void explanationWindow() throws Exception {
		onFx(() -> {
			item(0, 1).fire();
			assertTrue(app.stage2.isShowing());
			assertEquals("説明", app.stage2.getTitle());
			assertFalse(app.stage3.isShowing());
			// Expects exactly three labels whose graphic is an ImageView with an image that loaded
			// without error.
			assertEquals(3, app.stage2.getScene().getRoot().lookupAll(".label").stream()
					.map(l -> ((Label) l).getGraphic())
					.filter(g -> g instanceof ImageView && !((ImageView) g).getImage().isError()).count());
		});
	}
}
