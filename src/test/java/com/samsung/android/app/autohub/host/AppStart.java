package com.samsung.android.app.autohub.host;

import android.Manifest;

import com.msc.sa.ui.AccountAppActivity;

import org.iotivity.base.StandInDevice;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: boots the app from its manifest under Robolectric with the stand-ins up, then plays
 * the user's actions from the file named by -Dstart.actions, one a line:
 * {@code tap <text or id name>} (or {@code tap <text or id name> at <x> <y>}, a point of the view),
 * {@code type <id name> <text>}, {@code back}, {@code menu <text>},
 * {@code push <file>}, {@code wait <ms>}, {@code qr <text>} (a QR code held up to the camera),
 * {@code plug <BLE address>} (the dongle at that address plugged in), {@code drag <text or id name>
 * <dx> <dy>}, {@code hold <text or id name> [<dx> <dy>]} (a long press, then a drag if given),
 * {@code map <latitude> <longitude>} (a tap on the shown map at that point),
 * {@code launch} (the app opened from the launcher again) and {@code account <login>}
 * (the user signs in on the account app's sign-in screen). After the start and after
 * each action it prints the screen in front and its texts, and saves a PNG of it under
 * target/screens/.
 * The account app is on the phone at every start; -Dstart.account puts an account on it first
 * (without it the user signs in when the app asks); -Dstart.seed names the vehicle
 * cloud stand-in's seed folder, whose first device with a BLE address has its dongle plugged in. Run by README's start command; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** An action's view, then the pixels it moves by: "{@code <text or id name> <dx> <dy>}". */
    private static final java.util.regex.Pattern BY = java.util.regex.Pattern.compile("(.*\\S)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)");

    @Test
    public void start() throws IOException {
        String actions = System.getProperty("start.actions", "");
        List<String> lines = actions.isEmpty() ? Collections.<String>emptyList()
                : Files.readAllLines(new File(actions).toPath(), StandardCharsets.UTF_8);
        File screens = new File(System.getProperty("start.screens", "target/screens"));
        String account = System.getProperty("start.account", "");
        Host.installAccountApp();
        if (!account.isEmpty()) {
            Host.putAccount(account);
        }
        Host.plugInDongle();
        // The user allows what the app asks for (the host shows no permission requests).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.CAMERA);
        Host host = new Host().launch();
        show(host, screens, 0, "start");
        int n = 0;
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            n++;
            String[] parts = line.split("\\s+", 2);
            String arg = parts.length > 1 ? parts[1] : "";
            try {
                play(host, parts[0], arg);
            } catch (AssertionError | RuntimeException e) {
                System.out.println("! " + line + ": " + e);
            }
            host.settle(1000);
            show(host, screens, n, line);
        }
    }

    private static void play(Host host, String verb, String arg) throws IOException {
        switch (verb) {
            case "tap":
                host.tap(arg);
                break;
            case "type":
                String[] idAndText = arg.split("\\s+", 2);
                host.type(idAndText[0], idAndText.length > 1 ? idAndText[1] : "");
                break;
            case "back":
                host.back();
                break;
            case "menu":
                host.menu(arg);
                break;
            case "push":
                Push.deliver(new File(arg));
                break;
            case "wait":
                host.idle(Long.parseLong(arg));
                break;
            case "qr":
                Camera.show(host.current(), arg);
                break;
            case "drag":
                java.util.regex.Matcher drag = BY.matcher(arg);
                if (!drag.matches()) {
                    throw new IllegalArgumentException("drag <text or id name> <dx> <dy>");
                }
                host.drag(drag.group(1), Float.parseFloat(drag.group(2)), Float.parseFloat(drag.group(3)));
                break;
            case "map":
                String[] latLng = arg.split("\\s+");
                host.map(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
                break;
            case "hold":
                java.util.regex.Matcher by = BY.matcher(arg);
                boolean moves = by.matches();
                host.hold(moves ? by.group(1) : arg, moves ? Float.parseFloat(by.group(2)) : 0, moves ? Float.parseFloat(by.group(3)) : 0);
                break;
            case "launch":
                host.launch();
                break;
            case "account":
                if (!(host.current() instanceof AccountAppActivity)) {
                    throw new IllegalStateException("the account app's sign-in is not in front");
                }
                ((AccountAppActivity) host.current()).signIn(arg);
                break;
            case "plug":
                StandInDevice.setPresent(arg, null);
                break;
            default:
                throw new IllegalArgumentException("unknown action " + verb);
        }
    }

    private static void show(Host host, File screens, int n, String action) throws IOException {
        System.out.println("== " + n + ": " + action);
        System.out.print(host.describe());
        String name = host.current() == null ? "launcher" : host.current().getClass().getSimpleName();
        File png = new File(screens, String.format("%02d-%s.png", n, name));
        host.savePng(png);
        System.out.println("  -> " + png.getPath());
    }
}
