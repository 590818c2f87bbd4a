/*
 * Tests the app's XMPP chat against a Prosody server that the class starts from a script before
 * all tests and stops after them. Each test signs in and starts XMPPService through startService
 * and, where a second party is needed, logs in another Smack client as "user"; disconnect tears
 * both down after each test, so the next one starts with no service and no second client. The
 * tests cover login with right and wrong passwords, a message in each direction, roster contacts
 * and groups reaching the app's lists and screens, and VoiceRecorder recording to a file and
 * playing it back.
 */
package com.quavivex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.quavivex.AppTest;
import com.quavivex.base.AppConst;
import com.quavivex.base.QuaviVexApp;
import com.quavivex.base.UserInfo;
import com.quavivex.im.activity.GroupsActivity;
import com.quavivex.im.activity.NewFriendMsgActivity;
import com.quavivex.im.service.XMPPService;
import com.quavivex.im.utils.QuaviVexXMPPUtil;
import com.quavivex.im.utils.ReFreshDataUtil;
import com.quavivex.im.utils.VoiceRecorder;
import com.quavivex.mine.user.model.User;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

/** Chat (jobs 33-37) against the project's prosody (stubs/xmpp), which this class starts and stops. */
public class ChatTest extends AppTest {
	/**
	 * Temp directory the server runs in and writes its output to; deleted in stopProsody.
	 */
	static File dir;
	static Process prosody;
	/**
	 * Set by startService and destroyed after each test.
	 */
	ServiceController<XMPPService> service;
	/**
	 * Set by otherClient and disconnected after each test.
	 */
	XMPPConnection other;

	@BeforeClass
	public static void startProsody() throws Exception {
		dir = Files.createTempDirectory("xmpp").toFile();
		// Output and errors go to out.txt, so a failed start can report them.
		prosody = new ProcessBuilder("bash", "stubs/xmpp/prosody.sh", dir.getPath()).redirectErrorStream(true)
				.redirectOutput(new File(dir, "out.txt")).start();
		// Tries a TCP connect every 100 ms for up to 30 seconds; the sleep in the loop update runs
		// only after a failed attempt, and a successful connect returns at once.
		for (long end = System.currentTimeMillis() + 30000;; Thread.sleep(100)) {
			try (Socket s = new Socket("127.0.0.1", AppConst.XMPP_PORT)) {
				return;
			} catch (java.io.IOException e) {
				// Stops waiting early if the script has exited, since the port would then never
				// open.
				if (!prosody.isAlive() || System.currentTimeMillis() > end) {
					throw new AssertionError("prosody did not start: " + Files.readString(new File(dir, "out.txt").toPath()));
				}
			}
		}
	}

	@AfterClass
	public static void stopProsody() throws Exception {
		prosody.destroy();
		// Waits up to 10 seconds so the server is gone before its files are removed.
		prosody.waitFor(10, TimeUnit.SECONDS);
		try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(dir.toPath())) {
			// Reverse order puts each directory's contents before the directory itself, since a
			// directory must be empty to be deleted.
			files.sorted(java.util.Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		}
	}

	@After
	public void disconnect() {
		if (service != null) {
			service.destroy();
		}
		if (other != null) {
			other.disconnect();
		}
	}

	/** The app's chat service, logged in with the stored account admin and the given password. */
	private XMPPConnection startService(String password) throws Exception {
		signIn("admin", "123456");
		// The stored password is replaced after sign-in, so the service logs in with the one given
		// here.
		UserInfo.getInstance().setUserMd5Password(password);
		// Clearing the app's connection first makes the wait below see only the one this service
		// sets.
		QuaviVexApp.setXmppConnection(null);
		service = Robolectric.buildService(XMPPService.class).create().startCommand(0, 0);
		// Only the account's correct password leads to a connection worth waiting for; with any
		// other the caller gets whatever the app holds, null in wrongPasswordLeavesNoConnection.
		if (password.equals("123456")) {
			waitFor(() -> QuaviVexApp.getXmppConnection() != null);
		}
		return QuaviVexApp.getXmppConnection();
	}

	/** Another XMPP client, logged in as "user". */
	private XMPPConnection otherClient() throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", AppConst.XMPP_PORT, AppConst.XMPP_HOST);
		// Security is disabled so the client connects to the local server without TLS.
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		other = new XMPPConnection(config);
		other.connect();
		other.login("user", "123456");
		return other;
	}

	@Test
	public void serviceLogsInWithStoredAccount() throws Exception {
		XMPPConnection conn = startService("123456");
		assertTrue(conn.isAuthenticated());
		// The full address ends in a resource after the slash, which differs per login.
		assertTrue(conn.getUser().startsWith("admin@xmpp.example/"));
		// The started service is registered with the app.
		assertSame(service.get(), QuaviVexApp.getInstance().getXmppService());
	}

	@Test
	public void wrongPasswordLeavesNoConnection() throws Exception {
		List<XMPPConnection> made = new CopyOnWriteArrayList<>();
		// Records every connection Smack creates while the service starts.
		org.jivesoftware.smack.ConnectionCreationListener listener = made::add;
		XMPPConnection.addConnectionCreationListener(listener);
		startService("wrong");
		// Exactly one connection attempt, which ends disconnected.
		waitFor(() -> made.size() == 1 && !made.get(0).isConnected());
		// Removed so that connections made later are not recorded.
		XMPPConnection.removeConnectionCreationListener(listener);
		assertTrue(!made.get(0).isAuthenticated());
		assertNull(QuaviVexApp.getXmppConnection());
	}

	@Test
	public void messageFromOtherAccountIsBroadcast() throws Exception {
		startService("123456");
		List<Intent> got = new CopyOnWriteArrayList<>();
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got.add(intent);
			}
		}, new IntentFilter(AppConst.ACTION_NEW_MESSAGE), Context.RECEIVER_NOT_EXPORTED);
		org.jivesoftware.smack.Chat chat = otherClient().getChatManager().createChat("admin@xmpp.example", null);
		chat.sendMessage(new Message()); // no body: not broadcast
		chat.sendMessage("你好, 管理员");
		waitFor(() -> got.size() > 0);
		// Waiting for at least one and then requiring exactly one shows the message without a body
		// was not broadcast.
		assertEquals(1, got.size());
		// The broadcast is limited to the app's own package.
		assertEquals(RuntimeEnvironment.getApplication().getPackageName(), got.get(0).getPackage());
		// The message arrives as a serialized MyMessage whose JSON holds the text.
		assertTrue(((MyMessage) got.get(0).getSerializableExtra("message")).toJson().contains("\"text\":\"你好, 管理员\""));
	}

	@Test
	public void sentMessageReachesOtherAccountAndStaysInConversation() throws Exception {
		startService("123456");
		List<Message> got = new CopyOnWriteArrayList<>();
		// Every chat the other client receives gets a listener that collects its messages.
		otherClient().getChatManager().addChatListener((chat, local) -> chat.addMessageListener((c, m) -> got.add(m)));
		User user = new User();
		user.setId("2");
		user.setName("user");
		user.setRealName("张三");
		MyMessage message = new MyMessage();
		message.setUser(user);
		message.setText("明天开会");
		// The message reaches the other client, logged in as the user named on it.
		QuaviVexXMPPUtil.sendMessage(message);
		waitFor(() -> got.size() == 1);
		assertTrue(got.get(0).getFrom().startsWith("admin@xmpp.example/"));
		assertTrue(got.get(0).getBody(), got.get(0).getBody().contains("明天开会"));
		// The sent message is also kept in the conversation with that user, as its only entry.
		assertEquals(List.of(message), QuaviVexApp.getInstance().getConversation(user).getWordList());
	}

	@Test
	public void rosterFillsContactsAndGroupsAndScreensOpen() throws Exception {
		XMPPConnection conn = startService("123456");
		// Fills the app's user list from the roster, which holds only "user" here.
		ReFreshDataUtil.reFreshPeopleList();
		List<User> users = QuaviVexApp.getInstance().getUserList();
		assertEquals(1, users.size());
		assertEquals("user", users.get(0).getName());
		for (RosterGroup group : conn.getRoster().getGroups()) {
			// Each roster group's list is refreshed by name.
			ReFreshDataUtil.reFreshGroupList(group.getName());
		}
		assertEquals("技术部", QuaviVexApp.getInstance().getGroupItemList().get(0).getName());
		// The groups screen shows the group loaded above; the new-friend screen shows its 申请与通知
		// heading.
		assertTrue(texts(Robolectric.buildActivity(GroupsActivity.class).setup().get().getWindow().getDecorView()).contains("技术部"));
		assertTrue(texts(Robolectric.buildActivity(NewFriendMsgActivity.class).setup().get().getWindow().getDecorView()).contains("申请与通知"));
	}

	@Test
	public void voiceIsRecordedToFileAndPlayed() throws Exception {
		VoiceRecorder recorder = new VoiceRecorder(null);
		recorder.startRecording(null, "user", RuntimeEnvironment.getApplication());
		// The recorder field is private, so reflection reaches it to get its Robolectric shadow.
		java.lang.reflect.Field f = VoiceRecorder.class.getDeclaredField("recorder");
		f.setAccessible(true);
		ShadowMediaRecorder shadow = shadowOf((MediaRecorder) f.get(recorder));
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
		String path = shadow.getOutputPath();
		// The file is named recorder, the user name and an underscore, then a varying part, in the
		// voice dir with a .3gp suffix.
		assertTrue(path, path.startsWith(recorder.getVoiceFilePath() + "/recorderuser_") && path.endsWith(".3gp"));
		recorder.stopRecoding();
		// Stopping leaves the recorder released, not only stopped.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
		List<MediaPlayer> players = new CopyOnWriteArrayList<>();
		// The create listener captures the player that playAudio makes inside VoiceRecorder.
		ShadowMediaPlayer.setCreateListener((player, s) -> players.add(player));
		// Every source gets a 1000 ms duration and no preparation delay, so playback starts at
		// once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		recorder.playAudio(path);
		assertTrue(players.get(0).isPlaying());
		assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(path), shadowOf(players.get(0)).getDataSource());
		// Advancing the main looper by the clip's 1000 ms lets playback run to the end.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
		// END is the state of a released player, so the player is released once playback
		// completes.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
	}
}
