/*
 * Runs a JavaFX typing drill that shows one programming keyword at a time from the C, Java or
 * Python word lists in Lan, and moves on when the typed text matches it exactly. start builds the
 * main window and two windows it owns, one with explanatory pictures and one for choosing how many
 * words a round has, and it wires the handler classes to them. The handlers share the instance
 * fields: lang picks the list, count and num track progress, st holds the word to match, and list
 * records the indices already shown so the draw skips them. Changing the language or the word
 * count resets count, the counter label, the text field and list, so the next Enter starts a fresh
 * round.
 */
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javafx.application.Application;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.Rectangle2D;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioButton;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.stage.Screen;
import javafx.stage.Stage;

/**
 * Application subclass whose handlers are inner classes, so they read and write the window's
 * fields directly.
 */
public class s21a1045 extends Application {
	//Label,選択言語、残り問題、出題単語、変数
	private Label language,lb, cn;
	/**
	 * Word the user must type next; the first Enter of a round sets it before any comparison reads
	 * it.
	 */
	private String st;
	private TextField tf, tf4;
	/**
	 * count is the position of the word on screen (0 before a round starts) and num the words per
	 * round; pro1 and pro2 are the two fixed choices, promax the largest allowed count, and pron
	 * the pending choice in the count window, where 0 means the typed value in tf4 is used.
	 */
	private int count, num,pro1,pro2,promax,pron;
	private String lang;
	private Button bt;
	private RadioButton rb1,rb2,rb3;
	
	
	/**
	 * Both secondary windows are built once in start and afterwards only shown or closed, so their
	 * controls keep their state between openings.
	 */
	Stage stage2 = new Stage();
	Stage stage3 = new Stage();
	/**
	 * Indices drawn in the current round; the word picker skips any index already here, and every
	 * reset clears it.
	 */
	List<Integer> list = new ArrayList<>(); //単語番号をためるリスト


	public void start(Stage stage) throws Exception {
		//フォント変数
		final Font font = new Font(14);
		//初期言語とカウント、問題数設定
		lang = "C";
		// A count of 0 marks a round that has not begun; the first Enter in the text field starts
		// it.
		count = 0;
		num = 5;

		//各言語ラベル生成
		language = new Label("◎◎ C言語 ◎◎");
		language.setFont(font);
		language.setBackground(new Background(new BackgroundFill(Color.KHAKI, null, null)));
		// Counter text is count/num, for example 0/5 before starting and 5/5 while the last word
		// is shown.
		cn = new Label(count + "/" + num);
		cn.setBackground(new Background(new BackgroundFill(Color.KHAKI, null, null)));
		lb = new Label("[Enter]キーで始めます");
		lb.setFont(font);
		lb.setBackground(new Background(new BackgroundFill(Color.KHAKI, null, null)));

		//入力テキスト生成
		tf = new TextField();

		//メニューバー生成
		MenuBar mb = new MenuBar();
		mb.setBackground(new Background(new BackgroundFill(Color.CORAL, null, null)));

		//メニュー種類生成
		Menu m1 = new Menu("設定");
		MenuItem mi = new MenuItem("問題数変更");
		MenuItem mi2 = new MenuItem("説明");
		// SettingMenuEventHandler compares these ids to tell the two items apart.
		mi.setId("mon");
		mi2.setId("exp");
		//言語選択
		Menu m2 = new Menu("言語選択");
		RadioMenuItem rm1 = new RadioMenuItem("C言語");
		RadioMenuItem rm2 = new RadioMenuItem("Java");
		RadioMenuItem rm3 = new RadioMenuItem("Python");
		// Each id equals the value MenuEventHandler stores in lang, and randomIndex and
		// MyEventHandler branch on those same strings.
		rm1.setId("C");
		rm2.setId("Java");
		rm3.setId("Python");
		ToggleGroup g1 = new ToggleGroup();
		rm1.setToggleGroup(g1);
		rm2.setToggleGroup(g1);
		rm3.setToggleGroup(g1);
		// Selected at start to agree with lang being C.
		rm1.setSelected(true);


		//メニュー生成
		ObservableList<Menu> list1 = mb.getMenus();
		list1.add(m1);
		list1.add(m2);

		//言語選択メニュー追加
		ObservableList<MenuItem> list2 = m2.getItems();
		list2.add(rm1);
		list2.add(rm2);
		list2.add(rm3);

		//設定メニュー追加
		ObservableList<MenuItem> list3 = m1.getItems();
		list3.add(mi);
		list3.add(mi2);

		//イベント登録
		m1.addEventHandler(ActionEvent.ANY, new SettingMenuEventHandler());
		// The handlers sit on the Menu rather than on each item: an item's ActionEvent bubbles up
		// to its menu, and the handler reads the item back from the event target.
		m2.addEventHandler(ActionEvent.ANY, new MenuEventHandler());

		//テキスト入力イベント登録
		MyEventHandler eh = new MyEventHandler(); 
		// A TextField fires an ActionEvent when Enter is pressed, so each Enter both starts a
		// round and submits an answer.
		tf.addEventHandler(ActionEvent.ANY, eh);

		//レイアウト配置
		GridPane g = new GridPane();
		g.add(language, 0, 0);
		g.add(cn, 1, 0);
		g.add(lb, 0, 1);
		g.add(tf, 0, 2);
		g.setPadding(new Insets(10.0));
		g.setVgap(10);
		g.setAlignment(Pos.CENTER);


		BorderPane b = new BorderPane();
		b.setTop(mb);
		b.setCenter(g);
		b.setBackground(null);

		Scene s = new Scene(b, 250, 150);
		s.setFill(Color.CADETBLUE);
		stage.setScene(s);
		stage.setTitle("タイピング練習");
		stage.setMinWidth(220);
		stage.setMinHeight(180);
		Rectangle2D r = Screen.getPrimary().getBounds();
		// Subtracting half of the 250x150 scene size roughly centres the window; on a 1920x1080
		// screen it lands at x=835, y=465.
		stage.setX(r.getWidth() / 2 - 125);
		stage.setY(r.getHeight() / 2 - 75);
		stage.show();

		/**説明ステージ用**/
		Label l[] = new Label[7];
		l[0] = new Label("◎このアプリはプログラミングでよく見る文字列をタイピング練習するアプリです");
		l[0].setWrapText(true);
		l[1] = new Label("↓↓メイン画面↓↓");
		l[1].setUnderline(true);
		l[2] = new Label();
		// ImageView gets a plain file name, which JavaFX looks up as a classpath resource, so the
		// pictures must ship with the classes.
		l[2].setGraphic(new ImageView("page1c.png"));
		l[3] = new Label();
		l[3].setGraphic(new ImageView("page3c.png"));
		l[4] = new Label("↓↓問題数変更画面↓↓");
		l[4].setUnderline(true);
		l[5] = new Label();
		l[5].setGraphic(new ImageView("page2c.png"));
		// This note describes the clamping that ButtonEventHandler applies to a typed count.
		l[6] = new Label("\n← 0以下を入力すると1、\n　最大数以上を入力すると最大数になります");
		l[6].setTextFill(Color.RED);
		HBox h = new HBox();
		h.getChildren().add(l[2]);
		h.getChildren().add(l[3]);
		h.setSpacing(5);
		HBox h2 = new HBox();
		h2.getChildren().add(l[5]);
		h2.getChildren().add(l[6]);
		h.setSpacing(5);

		VBox v = new VBox();
		v.getChildren().add(l[0]);
		v.getChildren().add(l[1]);
		v.getChildren().add(h);
		v.getChildren().add(l[4]);
		v.getChildren().add(h2);
		v.setPadding(new Insets(10));
		v.setSpacing(10);

		FlowPane f = new FlowPane(v);
		f.setBackground(null);

		Scene s2 = new Scene(f, 520, 480);
		s2.setFill(Color.LIGHTYELLOW);
		stage2.setScene(s2);
		stage2.setTitle("説明");
		stage2.setX(10.0);
		stage2.setY(10.0);
		stage2.setMaxWidth(550);
		stage2.setMaxHeight(510);
		// Because the main stage owns both extra windows, they stay above it and close with it;
		// initOwner has to run before a window is first shown.
		stage2.initOwner(stage);


		/**問題数変更ステージ)用**/
		//問題数，問題数ラジオボタン
		pro1 = 5;
		rb1 = new RadioButton(pro1 + "問");
		pro2 = 10;
		rb2 = new RadioButton(pro2 + "問");
		//最大値初期化
		if(Lan.clan.length >= Lan.jalan.length) {
			promax = Lan.jalan.length;
			if(Lan.jalan.length >= Lan.pylan.length) {
				promax = Lan.pylan.length;
			}
		}else {
			promax = Lan.clan.length;
			if(Lan.clan.length >= Lan.pylan.length) {
				promax = Lan.pylan.length;
			}
		}
		rb3 = new RadioButton(promax + "問(最大数)");

		tf4 = new TextField();
		tf4.setPromptText("問題数指定可(整数のみ)");

		//問題数選択
		rb1.setId("pro1");
		rb2.setId("pro2");
		rb3.setId("max");
		ToggleGroup g2 = new ToggleGroup();
		rb1.setToggleGroup(g2);
		rb2.setToggleGroup(g2);
		rb3.setToggleGroup(g2);
		bt = new Button("確定");
		bt.setId("OK");
		// No choice starts selected and the confirm button starts disabled, so it can only be
		// pressed after picking a radio button or typing in tf4.
		rb1.setSelected(false);
		rb2.setSelected(false);
		rb3.setSelected(false);
		bt.setDisable(true);

		//イベント登録
		rb1.addEventHandler(ActionEvent.ANY,new ProEventHandler());
		rb2.addEventHandler(ActionEvent.ANY,new ProEventHandler());
		rb3.addEventHandler(ActionEvent.ANY,new ProEventHandler());
		// Registered for all key events, but the handler acts only on KEY_PRESSED.
		tf4.addEventHandler(KeyEvent.ANY,new ProsEventHandler());
		bt.addEventHandler(ActionEvent.ANY,new ButtonEventHandler());

		VBox v2 = new VBox();
		v2.getChildren().add(rb1);
		v2.getChildren().add(rb2);
		v2.getChildren().add(rb3);
		v2.getChildren().add(tf4);
		v2.getChildren().add(bt);
		v2.setPadding(new Insets(10));
		v2.setSpacing(5);

		FlowPane f2 = new FlowPane(v2);

		Scene s3 = new Scene(f2, 250, 150);
		stage3.setScene(s3);
		stage3.setTitle("問題数変更");
		stage3.setX(550);
		stage3.setY(10);
		stage3.setResizable(false);
		stage3.initOwner(stage);
	}

	/*
	 * 問題数・問題数の変更のイベント
	 */
	private class ButtonEventHandler implements EventHandler<ActionEvent>{
		/**
		 * Applies the pending count: a radio choice has already set pron, while a pron of 0 means
		 * the count comes from tf4.
		 */
		@Override
		public void handle(ActionEvent e) {
			// Typed values are clamped to the range 1 to promax: 0 or -3 become 1, a value above
			// promax becomes promax, and 7 stays 7.
			if(pron == 0) {
				// Text that is not an integer, including an empty field, makes parseInt throw
				// NumberFormatException, which leaves num unchanged and the window open.
				int n = Integer.parseInt(tf4.getText());
				if(n < 1) {
					pron = 1;
				}else if(promax < n) {
					pron = promax;
				}else {
					pron = n;
				}
			}
			// Setting a new count also restarts the round the same way a language change does,
			// clearing progress and the used-word list.
			num = pron;
			count = 0;
			cn.setText(count + "/" + num);
			lb.setText("[Enter]キーで始めます");
			tf.setText("");
			list.clear();
			stage3.close();
		}
	}

	private class ProsEventHandler implements EventHandler<KeyEvent>{
		@Override
		public void handle(KeyEvent e) {
			// Any key pressed in tf4 switches to typed-count mode: the radio buttons are cleared,
			// the button is enabled and pron is zeroed so ButtonEventHandler parses the text.
			if(e.getEventType() == KeyEvent.KEY_PRESSED) {
				rb1.setSelected(false);
				rb2.setSelected(false);
				rb3.setSelected(false);
				bt.setDisable(false);
				pron = 0;
			}
		}
	}

	private class ProEventHandler implements EventHandler<ActionEvent>{
		@Override
		public void handle(ActionEvent e) {
			// One handler serves all three radio buttons, so the id of the event target decides
			// which count is stored.
			RadioButton rb = (RadioButton)e.getTarget();
			String id = rb.getId();
			if(id.equals("pro1")) {
				pron = pro1;
				tf4.setText("");
			}else if(id.equals("pro2")) {
				pron = pro2;
				tf4.setText("");
			}else {
				// Any id other than pro1 or pro2 belongs to the max button.
				pron = promax;
				tf4.setText("");
			}
			// The confirm button follows the selection state of the clicked radio button.
			if(rb.isSelected()) {
				bt.setDisable(false);
			}else {
				bt.setDisable(true);
			}
		}
	}

	/*
	 * 説明・問題数の変更ステージイベント
	 */
	private class SettingMenuEventHandler implements EventHandler<ActionEvent>{
		@Override
		public void handle(ActionEvent e) {
			// The event bubbled up from a menu item, so the target is that item.
			MenuItem item = (MenuItem)e.getTarget();
			String id = item.getId();
			// Only exp opens the explanation window; every other item, here just mon, opens the
			// count window.
			if(id.equals("exp")) {
				stage2.show();
			}else {
				stage3.show();
			}
		}
	}

	/*
	 * 言語選択メニューイベント
	 */
	private class MenuEventHandler implements EventHandler<ActionEvent> {
		@Override
		public void handle(ActionEvent ae) {
			// The cast holds because only RadioMenuItems are placed in this menu.
			RadioMenuItem rm = (RadioMenuItem) ae.getTarget();
			String  id = rm.getId();
			// Each branch sets lang, updates the heading and resets the round, so the next Enter
			// draws from the newly chosen list.
			if (id.equals("C")) {
				lang = "C";
				count = 0;
				language.setText("◎◎ C言語 ◎◎");
				cn.setText(count + "/" + num);
				lb.setText("[Enter]キーで始めます");
				tf.setText("");
				list.clear();
			}else if(id.equals("Java")){
				lang = "Java";
				count = 0;
				language.setText("◎◎ Java ◎◎");
				cn.setText(count + "/" + num);
				lb.setText("[Enter]キーで始めます");
				tf.setText("");
				list.clear();
			}else {
				lang = "Python";
				count = 0;
				language.setText("◎◎ Python ◎◎");
				cn.setText(count + "/" + num);
				lb.setText("[Enter]キーで始めます");
				tf.setText("");
				list.clear();
			}
		}
	}

	/*
	 * 単語入力イベント
	 */
	private class MyEventHandler implements EventHandler<ActionEvent> {
		/**
		 * Each Enter starts a round, accepts a correct answer and shows the next word, or ends the
		 * round. A wrong answer changes nothing and leaves the typed text in place. The three
		 * language branches differ only in the array they read.
		 */
		@Override
		public void handle(ActionEvent ae)  {
			// ran is filled with a freshly drawn unused index on every call that passes the finish
			// check, even when the answer turns out wrong and the index is then dropped.
			int ran = 0;
			TextField textField = (TextField)ae.getTarget();
			String s1 = textField.getText();
			if(lang.equals("C")) {
				Lan l = new Lan();
				//終了
				if(count == num) {
					// Once count reaches num, the last word is on screen. Matching it shows the
					// finish message; further Enters do nothing until something resets the round.
					if(st.equals(s1)) {
						lb.setText("終了！！");
						textField.setText("");
					}
					return;
				}
				//現在出てきていない単語を出す
				while(true) {
					// Draws again while the index is already in list, so a word seen this round is
					// not picked as the next one.
					int x = l.randomIndex();
					if(list.contains(x)) {
					}else {
						ran = x;
						break;
					}
				}

				//作問と答え判定
				if (count == 0) {
					// The Enter that arrives at count 0 only shows the first word and clears the
					// field; s1 was read before the clear, so the check below still compares the
					// earlier text.
					textField.setText("");
					count++;
					cn.setText(count + "/" + num);
					lb.setText(Lan.clan[ran]);
					st = Lan.clan[ran];
					list.add(ran);
				}
				// A correct answer moves to the next word. With num 5, the starting Enter shows
				// word 1 at 1/5, and four correct answers reach 5/5. The fifth correct answer hits
				// the finish check above, so a round shows num words.
				if (st.equals(s1)) {
					count++;
					cn.setText(count + "/" + num);
					lb.setText(Lan.clan[ran]);
					st = Lan.clan[ran];
					textField.setText("");
					list.add(ran);
				}
			}else if(lang.equals("Java")) {
				Lan l = new Lan();
				// Same steps as the C branch, reading jalan.
				if(count == num) {
					if(st.equals(s1)) {
						lb.setText("終了！！");
						textField.setText("");
					}
					return;
				}
				while(true) {
					int x = l.randomIndex();
					if(list.contains(x)) {
					}else {
						ran = x;
						break;
					}
				}

				if (count == 0) {
					textField.setText("");
					count++;
					cn.setText(count + "/" + num);
					lb.setText(Lan.jalan[ran]);
					st = Lan.jalan[ran];
					list.add(ran);
				}
				if (st.equals(s1)) {
					count++;
					cn.setText(count + "/" + num);
					lb.setText(Lan.jalan[ran]);
					st = Lan.jalan[ran];
					textField.setText("");
					list.add(ran);
				}
			}else {
				Lan l = new Lan();
				// Same steps as the C branch, reading pylan.
				if(count == num) {
					if(st.equals(s1)) {
						lb.setText("終了！！");
						textField.setText("");
					}
					return;
				}
				while(true) {
					int x = l.randomIndex();
					if(list.contains(x)) {
					}else {
						ran = x;
						break;
					}
				}

				if (count == 0) {
					textField.setText("");
					count++;
					cn.setText(count + "/" + num);
					lb.setText(Lan.pylan[ran]);
					st = Lan.pylan[ran];
					list.add(ran);
				}
				if (st.equals(s1)) {
					count++;
					cn.setText(count + "/" + num);
					lb.setText(Lan.pylan[ran]);
					st = Lan.pylan[ran];
					textField.setText("");
					list.add(ran);
				}
			}
		}
	}


	public static void main(String[] args) {
		// launch creates the application instance and calls start on the JavaFX Application
		// Thread.
		launch(args);
	}

	/*
	 * C言語,Java,Pythonの配列データ
	 */
	public class Lan{
		//C言語データ
		public static String clan[] = {
				"atof()","atoi()","atol()","auto","break","case","char","CHAR_BIT","CHAR_MAX",
				"CHAR_MIN","const","continue","default","do{}while()","double","else",
				"enum","EOF","fclose()","fgetc()","FILE","FILENAME_MAX","float","fopen()","for()",
				"fprintf()","fputc","fread","fscanf","fwrite","getchar()","if()","int",
				"INT_MAX","INT_MIN","isprint()","localtime()","long",
				"long double","LONG_MAX","LONG_MIN","main()","NULL","printf()","putchar()","puts()",
				"register","return","scanf()","SCHAR_MAX","SCHAR_MIN","short","SHRT_MAX","SHRT_MIN","signed",
				"sizeof()","size_t","sqrt()","static","stderr","stdin","stdout","strcat()","strcmp()",
				"strcpy()","strlen()","strncat()","strncmp()","strncpy()","struct tm","switch(){}",
				"time()","time_t","tm_hour","tm_isdst","tm_mday","tm_min","tm_mon","tm_sec","tm_wday",
				"tm_yday","tolower()","toupper()","typedef","UCHAR_MAX","UINT_MAX","ULONG_MAX",
				"unsigned","USHRT_MAX","void","while()","#define","#include",
				"<ctype.h>","<limits.h>","<math.h>","<stddef.h>","<stdio.h>","<stdlib.h>",
				"<string.h>","<time.h>"};
		//Javaデータ
		public static String jalan[] = {"abs()","abstract","add()","addAll()","args","ArrayList<>","Arrays",
				"asList()","assert","BigDecimal","boolean","break","BufferedReader","byte","case","catch",
				"ceil()","char","Character","charAt()","class","clear()","compare()","compareTo()",
				"concat()","const","contains()","continue","default","do","double","Double",
				"doubleValue()","else","endsWith()","enum","equls()","equalsIgnoreCase()",
				"extends","false","final","finally","float","floor","for()","get()","goto","if()",
				"implement","import","indexOf()","InputStreamReader","instanceof","int","interface",
				"intValue()","Integer","isDigit()","isEmpty()","isLetter()","isLowerCase()","isNull()","isUpperCase()",
				"lastIndexOf()","length()","List","List<>","Long","long","main",
				"Math","multiply()","native","new","nextBoolean()","nextDouble()","nextFloat()","nextInt()",
				"nextLong()","nonNull()","null","Objects","of()","package","parseDouble()","parseInt()","pow()",
				"private","protected","public","Random","random()","readLine()","remove()",
				"removeAll()","removeIf()","return","set()","Scanner","short",
				"show","size()","sqrt()","startsWith()","static","strictfp","String","substring()",
				"subtract()","super","switch","synchronized","System.out.format","System.out.print()",
				"System.out.printf","System.out.println()","this","throw",
				"throws","toCharArray()","toLowerCase()","toUpperCase()","transient","trim()",
				"true","try","valueOf()","void","volatile","while"};
		//Pythonデータ
		public static String pylan[]  = {"abs()","aiter()","all()","and","anext()","any()","append()","ascii()","bin()","bool()","break","breakpoint()","bytearray()","bytes()",
				"callable()","chr()","classmethod()","compile()","complex()","continue","count()","def","del","delattr()","dict()","dir()","divmod()","elif","else",
				"enumerate()","eval()","exec()","extend()","filter()","float()","for","format()","frozenset()","getattr()","globals()","hasattr()","hash()","help()","hex()","id()",
				"if","in","index()","input()","insert()","int()","isinstance()","issubclass()","iter()","len()","list()","locals()","map()",
				"max()","memoryview()","min()","next()","not","object()","oct()","open()","or","ord()","pop","pow()","print()","property()",
				"range()","remove()","repr()","reverse()","reversed()","round()","set()","setattr()","slice()","sort()","sorted()","staticmethod()","str()","sum()","super()",
				"tuple()","type()","vars()","while","zip()","__import__()"};

		//ランダム生成メソッド
		public  int randomIndex() {
			// A new Random is made on each call. The index is drawn uniformly from 0 to length-1
			// of the array that matches the enclosing instance's lang.
			Random random = new Random();
			// Any lang other than Java or Python falls through to the C list, matching the branch
			// order in MyEventHandler.
			if(lang.equals("Java"))
				return random.nextInt(jalan.length);
			else if(lang.equals("Python"))
				return random.nextInt(pylan.length);
			else 
				return random.nextInt(clan.length);
		}
	}
}
