/*
 * Checks the shared ArdulinkDriver against a fresh stub board for each test. Board points the
 * configuration's serial port at the stub, so the driver is expected to report connected without
 * an explicit connect call. After each test the singleton is disconnected and then the stub
 * process is stopped.
 */
package uni.georgetown.ns.zebrafish.ardulink;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import uni.georgetown.ns.zebrafish.Board;
import uni.georgetown.ns.zebrafish.config.ConfigurationFacade;

public class ArdulinkDriverTest {

	private Board board;

	@Before
	public void startBoard() throws Exception {
		board = new Board();
	}

	@After
	public void stopBoard() {
		// The driver is a singleton shared by all tests, so it is disconnected here before the
		// board goes away.
		ArdulinkDriver.getInstance().disconnect();
		board.stop();
	}

	@Test
	public void connectsDisconnectsAndRefusesAnEmptyPort() {
		ArdulinkDriver driver = ArdulinkDriver.getInstance();
		assertTrue(driver.isConnected());
		assertTrue(driver.disconnect());
		assertFalse(driver.isConnected());
		assertTrue(driver.connect());
		assertTrue(driver.isConnected());

		// With the port cleared, isConnected must be false and connect must fail, so an empty port
		// is refused.
		ConfigurationFacade.getConfiguration().setSerialPort("");
		assertFalse(ArdulinkDriver.getInstance().isConnected());
		assertFalse(ArdulinkDriver.getInstance().connect());
	}

	@Test
	public void ledsArmAndFeederReachTheBoard() throws Exception {
		// LED 2 goes to pin 7 and the feeder to 45 degrees, so their lines below read "ppsw/7/1",
		// "ppsw/7/0" and "simpleFeed/45".
		ConfigurationFacade.getConfiguration().setLed2Pin(7);
		ConfigurationFacade.getConfiguration().setFeederMovementDegrees(45);
		ArdulinkDriver driver = ArdulinkDriver.getInstance();
		driver.turnOnLed1();
		driver.turnOnLed2();
		driver.turnOnLed3();
		driver.turnOffLed2();
		driver.moveArm(ArdulinkDriver.ARM_COUNTERCLOCKWISE, 90);
		driver.feed();
		driver.enhancedFeed(20, 3);

		// Each entry is a prefix. The custom lines end at "?id=" because an id number the test
		// does not fix follows, and enhancedFeed(20, 3) is sent as "20_3". Each search scans the
		// whole log, so only presence is checked, not order.
		for (String line : new String[] { "alp://ppsw/5/1", "alp://ppsw/7/1", "alp://ppsw/3/1",
				"alp://ppsw/7/0", "alp://cust/arm_counter/90?id=", "alp://cust/simpleFeed/45?id=",
				"alp://cust/enhancedFeed/20_3?id=" }) {
			assertTrue(line, board.received(line, 5));
		}
	}
}
