/*
 * Drives the plug-in end to end: each test starts a fresh server in a new temporary folder, loads
 * the plug-in and acts as players and the console would, then checks chat and action-bar lines,
 * inventories, locations and the YAML written under plugins/IxnoRex. jail() and kit() set the
 * shared state through the plug-in's own commands, and cop() calls kit() itself.
 */
package ixnorex.ixnorex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Each test starts the plug-in in the stand-in server of stubs/ and plays what the plug-in does
 * as the server's players and console would.
 */
class IxnoRexTest {
    static final ItemStack STICK = new ItemStack(Material.STICK, 1);
    static final ItemStack HELMET = new ItemStack(Material.IRON_HELMET, 1);
    static final ItemStack BREAD = new ItemStack(Material.BREAD, 5);
    /**
     * Worked case: jail() stands the warden at 10.5 70 -3.2 and /setjail keeps the block position,
     * floor(10.5) = 10 and floor(-3.2) = -4, so a teleport to the jail lands on these whole
     * numbers.
     */
    static final String JAIL = "world_nether 10.0 70.0 -4.0";
    /**
     * Reply a player with none of the plug-in's permissions gets from /jhelp; tests use it to show
     * a player is no longer jailed, since a jailed player gets the blocked-command reply instead.
     */
    static final String NO_ACCESS = "you don't have access to any of IxnoRex's commands, sad";

    @TempDir
    File folder;
    StandInServer server;
    JavaPlugin plugin;

    @BeforeEach
    void start() throws Exception {
        // JUnit gives each test its own empty folder, so no file written by one test reaches
        // another.
        server = new StandInServer(folder);
        plugin = server.load(getClass().getClassLoader());
    }

    /** Stops the server and starts it again with these lines as config.yml. */
    void restart(String... config) throws Exception {
        // Stopping first lets the plug-in disable before config.yml is replaced; start() then
        // builds a new server on the same folder, so jail.yml and duty.yml carry over.
        server.stop();
        // The lines replace the whole file; restart() with no lines leaves config.yml empty.
        Files.write(new File(folder, "plugins/IxnoRex/config.yml").toPath(), List.of(config));
        start();
    }

    String file(String name) throws IOException {
        return Files.readString(new File(folder, "plugins/IxnoRex/" + name).toPath());
    }

    static String last(List<String> messages) {
        return messages.get(messages.size() - 1);
    }

    /** The jail at 10 70 -4 in world_nether. */
    void jail() {
        StandInPlayer warden = server.join("warden", "jailstick.admin");
        server.move(warden, "world_nether", 10.5, 70, -3.2);
        server.command(warden, "/setjail");
        server.quit(warden);
    }

    /** The duty kit: a stick in slot 0 and an iron helmet. */
    void kit() {
        StandInPlayer boss = server.join("boss", "jailstick.setduty");
        server.give(boss, "0", STICK);
        server.give(boss, "helmet", HELMET);
        server.command(boss, "/setduty");
        server.quit(boss);
    }

    /** A cop on duty whose own things are bread in slot 3. */
    StandInPlayer cop(String name) {
        kit();
        StandInPlayer cop = server.join(name, "jailstick.use");
        server.give(cop, "3", BREAD);
        // The bread is given before /duty, so it is what /duty must store and give back when the
        // cop goes off duty.
        server.command(cop, "/duty");
        return cop;
    }

    static void assertKit(StandInPlayer player) {
        assertEquals(STICK, player.getInventory().getItem(0));
        assertNull(player.getInventory().getItem(3));
        assertEquals(HELMET, player.getInventory().getHelmet());
    }

    static void assertOwnThings(StandInPlayer player) {
        // Thirty-six slots with only slot 3 holding bread and all four armour slots empty, so any
        // piece of the kit left behind fails the check.
        ItemStack[] own = new ItemStack[36];
        own[3] = BREAD;
        assertArrayEquals(own, player.getInventory().getContents());
        assertArrayEquals(new ItemStack[4], player.getInventory().getArmorContents());
    }

    @Test
    void enablingWritesTheFilesAndDisablingGivesOwnThingsBack() throws Exception {
        // Enabling writes the defaults to disk: jail-time 60 in config.yml and zeroed placeholders
        // in jail.yml and duty.yml.
        assertTrue(file("config.yml").contains("jail-time: 60"));
        assertEquals("JailX: 0\nJailY: 0\nJailZ: 0\nworld: not set\nJailLocationset: 0\n", file("jail.yml"));
        assertEquals("items: 0\n", file("duty.yml"));
        for (String name : List.of("release", "setjail", "duty", "jdebug", "jhelp", "jailtp", "setduty")) {
            assertNotNull(plugin.getCommand(name).getExecutor(), name);
        }
        jail();
        StandInPlayer cop = cop("cop");
        StandInPlayer bob = server.join("bob");
        server.hit(cop, bob);
        // Stopping while a cop is on duty and bob is jailed must still give the cop their bread
        // back and leave bob vulnerable.
        server.stop();
        assertOwnThings(cop);
        assertFalse(bob.isInvulnerable());
    }

    @Test
    void setDutySavesTheKitAndARestartKeepsItAndTheJail() throws Exception {
        StandInPlayer admin = server.join("admin", "jailstick.setduty", "jailstick.use");
        server.give(admin, "2", STICK);
        server.give(admin, "boots", HELMET);
        server.command(admin, "/setduty");
        assertEquals("Inventory Saved!", last(admin.getActionBar()));
        // Worked case: the stick in slot 2 is saved under item2 and the boots slot under
        // dutyboots, each as type and amount, and items goes from 0 to 1.
        assertEquals("items: 1\nitem2:\n  type: STICK\n  amount: 1\ndutyboots:\n  type: IRON_HELMET\n  amount: 1\n", file("duty.yml"));
        server.command(admin, "/duty");
        server.command(admin, "/setduty");
        assertEquals("you can't execute this if you're in duty", last(admin.getChat()));
        StandInPlayer bob = server.join("bob");
        server.command(bob, "/setduty");
        assertEquals(List.of("not enough permissions"), bob.getChat());
        jail();

        // After the restart the kit and the jail come back from the files: slot 2 and the boots
        // slot hold what was saved, and /jailtp lands on JAIL.
        restart();
        StandInPlayer cop = server.join("cop", "jailstick.use", "jailstick.tp");
        server.command(cop, "/duty");
        assertEquals(STICK, cop.getInventory().getItem(2));
        assertEquals(HELMET, cop.getInventory().getBoots());
        server.command(cop, "/jailtp");
        assertEquals(JAIL, cop.getLocation().toString());
    }

    @Test
    void dutyPutsTheKitOnAndGivesOwnThingsBack() {
        StandInPlayer cop = server.join("cop", "jailstick.use");
        server.command(cop, "/duty");
        assertEquals("no duty kit set!", last(cop.getChat()));
        kit();
        server.give(cop, "3", BREAD);
        server.command(cop, "/duty");
        assertKit(cop);
        assertEquals("[IxnoRex] cop is now on duty!", last(cop.getChat()));
        // Two on-duty lines appear within 241 ticks; once off duty, another 480 ticks add none.
        server.tick(241);
        assertEquals(List.of("(on duty!)", "(on duty!)"), cop.getActionBar());
        server.command(cop, "/duty");
        assertOwnThings(cop);
        assertEquals("[IxnoRex] cop is now off duty!", last(cop.getChat()));
        server.tick(480);
        assertEquals(2, cop.getActionBar().size());
    }

    @Test
    void dutyForAnotherPlayer() {
        kit();
        StandInPlayer chief = server.join("chief", "jailstick.dutyothers");
        StandInPlayer cop = server.join("cop", "jailstick.use");
        server.give(cop, "3", BREAD);
        server.command(chief, "/duty cop");
        assertKit(cop);
        assertEquals("[IxnoRex] cop is now on duty!", last(chief.getChat()));
        server.tick(1);
        assertEquals(List.of("(on duty!)"), cop.getActionBar());
        server.command(chief, "/duty cop");
        assertOwnThings(cop);
        chief.getChat().clear();
        // Three refusals in order: an offline name, a player without jailstick.use, and two
        // arguments, which gets the /jhelp hint.
        server.command(chief, "/duty nobody");
        server.command(chief, "/duty chief");
        server.command(chief, "/duty cop chief");
        assertEquals(List.of("this target is offline or does not exist!", "this player is not a cop!",
                "/jhelp for the list of commands of IxnoRex and their usage"), chief.getChat());
        server.command(cop, "/duty chief");
        assertEquals("not enough permissions", last(cop.getChat()));
    }

    @Test
    void setJailStoresTheBlockPositionAndWorld() throws IOException {
        jail();
        assertEquals("JailX: 10\nJailY: 70\nJailZ: -4\nworld: world_nether\nJailLocationset: 1\n", file("jail.yml"));
        StandInPlayer bob = server.join("bob");
        server.command(bob, "/setjail");
        assertEquals(List.of("not enough permissions!"), bob.getChat());
    }

    @Test
    void jailTpTeleportsToTheJail() {
        StandInPlayer cop = server.join("cop", "jailstick.tp");
        server.command(cop, "/jailtp");
        assertEquals("the jail location or the world hasn't been set! /setjail to set a jail", last(cop.getChat()));
        jail();
        server.command(cop, "/jailtp");
        assertEquals(JAIL, cop.getLocation().toString());
    }

    @Test
    void theStickJailsForTheSentence() {
        jail();
        StandInPlayer cop = cop("cop");
        StandInPlayer bob = server.join("bob");
        // Worked case: bob is hit at 20.7 64 -5.5 and released at 20.0 64.0 -6.0, the floor of
        // each coordinate.
        server.move(bob, "world", 20.7, 64, -5.5);
        assertTrue(server.hit(cop, bob));
        assertEquals("[IxnoRex] bob has been jailed!", last(bob.getChat()));
        assertEquals(JAIL, bob.getLocation().toString());
        assertTrue(bob.isInvulnerable());
        // jail-time 60 is 1200 ticks at 20 per second: after 20 ticks the countdown shows 59, and
        // after 20 + 1180 = 1200 ticks bob is released.
        server.tick(20);
        assertEquals(List.of("remaining jail time: 59"), bob.getActionBar());
        server.tick(1180);
        assertEquals("[IxnoRex] bob has been released", last(bob.getChat()));
        assertEquals("world 20.0 64.0 -6.0", bob.getLocation().toString());
        assertFalse(bob.isInvulnerable());
        // After release the countdown stops, so 40 more ticks leave the count at the 60 lines
        // shown during the sentence.
        server.tick(40);
        assertEquals(60, bob.getActionBar().size());
        server.command(bob, "/jhelp");
        assertEquals(NO_ACCESS, last(bob.getChat()));
    }

    @Test
    void theStickRefuses() {
        StandInPlayer cop = cop("cop");
        StandInPlayer bob = server.join("bob");
        // Refusals in order: no jail set, a bypass permission, an invulnerable target, the
        // cooldown, an already jailed target.
        assertTrue(server.hit(cop, bob));
        assertEquals("the jail location or the world hasn't been set! /setjail to set a jail", last(cop.getChat()));
        jail();
        server.hit(cop, server.join("vip", "jailstick.bypass"));
        assertEquals("this player has a bypass!", last(cop.getChat()));
        bob.setInvulnerable(true);
        server.hit(cop, bob);
        assertEquals("this player needs to be debugged! run /jdebug bob", last(cop.getChat()));
        bob.setInvulnerable(false);
        // This hit jails bob and starts the cooldown, so the next one only gets the cooldown line;
        // after 60 ticks the target check answers instead.
        server.hit(cop, bob);
        assertTrue(server.hit(cop, bob));
        assertEquals("you're in cooldown!", last(cop.getActionBar()));
        server.tick(60);
        server.hit(cop, bob);
        assertEquals("this player is already jailed!", last(cop.getChat()));
        cop.getInventory().setItem(0, BREAD);
        assertFalse(server.hit(cop, server.join("ann")));
    }

    @Test
    void aSwingStartsTheCooldownUnlessItIsOff() throws Exception {
        jail();
        StandInPlayer cop = cop("cop");
        StandInPlayer bob = server.join("bob");
        // A swing at the air alone starts the cooldown: a hit one tick later is refused, and 1 +
        // 59 = 60 ticks after the swing the cooldown ends.
        server.swing(cop, Action.LEFT_CLICK_AIR);
        server.tick(1);
        server.hit(cop, bob);
        assertEquals(List.of("you're in cooldown!"), cop.getActionBar());
        server.tick(59);
        assertEquals("you're no longer in cooldown", last(cop.getActionBar()));
        server.hit(cop, bob);
        assertEquals("[IxnoRex] bob has been jailed!", last(bob.getChat()));

        // With stick-cooldown-time 0 neither the swing nor a jailing holds back the next hit, and
        // in 100 ticks only the duty line shows.
        restart("stick-cooldown-time: 0");
        cop = cop("cop");
        server.swing(cop, Action.LEFT_CLICK_BLOCK);
        server.hit(cop, server.join("bob"));
        server.hit(cop, server.join("ann"));
        assertEquals("[IxnoRex] ann has been jailed!", last(cop.getChat()));
        server.tick(100);
        assertEquals(List.of("(on duty!)"), cop.getActionBar());
    }

    @Test
    void releaseFreesAJailedPlayerAtOnce() {
        jail();
        StandInPlayer cop = cop("cop");
        StandInPlayer bob = server.join("bob");
        server.move(bob, "world", 20, 64, 20);
        server.hit(cop, bob);
        server.command(cop, "/release bob");
        assertEquals("[IxnoRex] bob has been released!", last(bob.getChat()));
        assertEquals("world 20.0 64.0 20.0", bob.getLocation().toString());
        assertFalse(bob.isInvulnerable());
        // 1300 ticks outlasts the 1200-tick sentence, yet no countdown line shows and no second
        // release message is sent.
        server.tick(1300);
        assertEquals(List.of(), bob.getActionBar());
        assertEquals("[IxnoRex] bob has been released!", last(bob.getChat()));
        cop.getChat().clear();
        server.command(cop, "/release bob");
        server.command(cop, "/release nobody");
        server.command(cop, "/release");
        assertEquals(List.of("this player isn't jailed!", "this player does not exist", "usage: /release [Player Name]"),
                cop.getChat());
    }

    @Test
    void jhelpListsTheGroupsHeld() {
        StandInPlayer admin = server.join("admin", "jailstick.admin", "jailstick.dutyothers");
        server.command(admin, "/jhelp");
        // Four lines for the two permissions held, the jdebug line first and the duty-for-others
        // line last.
        assertEquals(4, admin.getChat().size());
        assertTrue(admin.getChat().get(0).endsWith("/jdebug <player>"));
        assertTrue(admin.getChat().get(3).endsWith("/duty <player>"));
        StandInPlayer bob = server.join("bob");
        server.command(bob, "/jhelp");
        assertEquals(List.of(NO_ACCESS), bob.getChat());
    }

    @Test
    void jdebugMakesAStuckPlayerJailable() {
        jail();
        StandInPlayer cop = cop("cop");
        StandInPlayer admin = server.join("admin", "jailstick.admin");
        StandInPlayer bob = server.join("bob");
        // Set by hand, as a player left invulnerable outside the jail would be; the stick refuses
        // such a target until /jdebug clears it.
        bob.setInvulnerable(true);
        server.command(admin, "/jdebug bob");
        assertFalse(bob.isInvulnerable());
        server.hit(cop, bob);
        assertEquals("[IxnoRex] bob has been jailed!", last(bob.getChat()));
        admin.getChat().clear();
        server.command(admin, "/jdebug");
        server.command(admin, "/jdebug nobody");
        assertEquals(List.of("usage: /jdebug [Player Name]", "this player does not exist"), admin.getChat());
        server.command(cop, "/jdebug bob");
        assertEquals("not enough permissions!", last(cop.getChat()));
    }

    @Test
    void jailedPlayersCantRunCommandsUnlessTheConfigAllows() throws Exception {
        jail();
        StandInPlayer cop = cop("cop");
        StandInPlayer bob = server.join("bob");
        server.hit(cop, bob);
        server.command(bob, "/jhelp");
        assertEquals("[IxnoRex] you can't exectue commands while jailed!", last(bob.getChat()));

        restart("block-jailed-command: false", "make-jailed-invulnerable: false");
        cop = cop("cop");
        bob = server.join("bob");
        server.hit(cop, bob);
        assertFalse(bob.isInvulnerable());
        server.command(bob, "/jhelp");
        assertEquals(NO_ACCESS, last(bob.getChat()));
    }

    @Test
    void onDutyPlayersCantOpenChests() {
        StandInPlayer cop = cop("cop");
        // Chests and double chests are refused to a cop on duty, a furnace is not, and a player
        // off duty may open a chest.
        assertFalse(server.open(cop, "chest"));
        assertFalse(server.open(cop, "doublechest"));
        assertTrue(server.open(cop, "furnace"));
        assertTrue(server.open(server.join("bob"), "chest"));
    }

    @Test
    void quitAndKickEndDutyAndTheDisplayButNotTheSentence() {
        jail();
        StandInPlayer cop = cop("cop");
        StandInPlayer cop2 = cop("cop2");
        StandInPlayer bob = server.join("bob");
        StandInPlayer ann = server.join("ann");
        server.hit(cop, bob);
        server.hit(cop2, ann);
        server.kick(cop);
        server.quit(cop2);
        assertOwnThings(cop);
        assertOwnThings(cop2);
        server.quit(bob);
        server.kick(ann);
        // Both prisoners stay offline for the whole 1200-tick sentence; no countdown reaches them,
        // and on rejoining they may run /jhelp.
        server.tick(1200);
        assertEquals(List.of(), bob.getActionBar());
        assertEquals(List.of(), ann.getActionBar());
        for (String name : List.of("bob", "ann")) {
            StandInPlayer back = server.join(name);
            server.command(back, "/jhelp");
            assertEquals(List.of(NO_ACCESS), back.getChat());
        }
    }

    @Test
    void rejoiningShowsTheTimeAgainAndReleasesAtTheEnd() {
        jail();
        StandInPlayer cop = cop("cop");
        StandInPlayer bob = server.join("bob");
        server.move(bob, "world", 20, 64, 20);
        server.hit(cop, bob);
        // Time counts while offline: 400 ticks online plus 200 offline plus 1 is just over 30
        // seconds, so the display shows 29, and 599 more make 1200, the release.
        server.tick(400);
        server.quit(bob);
        server.tick(200);
        bob = server.join("bob");
        assertTrue(bob.isInvulnerable());
        server.tick(1);
        assertEquals(List.of("remaining jail time: 29"), bob.getActionBar());
        server.tick(599);
        assertEquals("world 20.0 64.0 20.0", bob.getLocation().toString());
        assertFalse(bob.isInvulnerable());
    }

    @Test
    void anOnDutyPlayerKeepsTheKitOnDeath() {
        StandInPlayer cop = cop("cop");
        // die() returns the drops: none for a cop on duty, who keeps the kit, and the bread for
        // bob.
        assertEquals(List.of(), server.die(cop));
        assertKit(cop);
        StandInPlayer bob = server.join("bob");
        server.give(bob, "0", BREAD);
        assertEquals(List.of(BREAD), server.die(bob));
    }

    @Test
    void aJailedPlayerRespawnsInTheJail() {
        jail();
        StandInPlayer cop = cop("cop");
        StandInPlayer bob = server.join("bob");
        server.hit(cop, bob);
        server.die(bob);
        assertEquals(JAIL, bob.getLocation().toString());
    }

    @Test
    void playerOnlyCommandsRefuseTheConsole() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The console refusals go to standard output, so it is captured here and restored in
        // finally for the tests that follow.
        System.setOut(new PrintStream(printed, true));
        try {
            for (String command : List.of("/duty", "/release bob", "/setduty", "/setjail", "/jdebug bob")) {
                server.command(server.getConsole(), command);
            }
        } finally {
            System.setOut(out);
        }
        // Each line starts with §c, the text of ChatColor.RED; /duty prints the use wording and
        // the other four commands the execute wording.
        assertEquals("§cyou can't use this from console!\n" + "§cyou can't execute this from console!\n".repeat(4), printed.toString());
    }
}
