/*
 * Drives the external Debut program by running its executable with command-line switches, starting
 * one child Process per action. getInstance keeps one shared driver tied to the executable
 * location read from ConfigurationFacade. When that location changes, it sends the exit command,
 * waits for that command to finish, and builds a new driver. Each action method starts its command
 * only if the Process it last started for that action is no longer alive. getInstanceUpAndRunning
 * adds a launch and a fixed five-second pause when Debut is not running.
 */
package uni.georgetown.ns.zebrafish.external;

import uni.georgetown.ns.zebrafish.config.ConfigurationFacade;

public class DebutDriver {

	private CommandExecutor commandExecutor = new CommandExecutor();
	
	private String executableLocation;

	/**
	 * Only runningProcess decides whether Debut counts as up. The other three keep the last
	 * command process of each kind, so a second identical command is not started while one is
	 * still alive.
	 */
	private Process runningProcess = null;
	private Process startRecordingProcess = null;
	private Process stopRecordingProcess = null;
	private Process exitingProcess = null;

	private static DebutDriver instance = null;
	
	public static DebutDriver getInstance() throws DebutException{
		String exeLocation = ConfigurationFacade.getConfiguration().getDebutExeLocation();

		if ( instance == null ){
			instance = new DebutDriver(exeLocation);
		} else {
			// A driver built for an old path would keep running that path, so a changed location
			// replaces the instance.
			if( !exeLocation.equals(instance.executableLocation) ) {
				if ( instance.isDebutUpAndRunning() ){
					instance.exitDebut();
					try {
						// This waits for the -exit command process to end, not for the launched
						// Debut process.
						instance.exitingProcess.waitFor();
					} catch ( InterruptedException e ){
						e.printStackTrace();
						throw new DebutException(e);
					}
				}

				// The new driver starts with all Process fields null, so processes started by the
				// old one are no longer tracked.
				instance = new DebutDriver(exeLocation);

			}
		}

		return instance;
	}
	
	public static DebutDriver getInstanceUpAndRunning() throws DebutException{
		
		DebutDriver retvalue = getInstance();
		
		if ( !retvalue.isDebutUpAndRunning() ){
			retvalue.launchDebut();
			try {
				// 5*1000 gives 5000 ms, which lets the freshly launched program start before
				// callers send commands.
				Thread.sleep(5*1000);
			} catch ( InterruptedException e ){
				e.printStackTrace();
				throw new DebutException(e);
			}
		}
		
		return retvalue;
		
	}

	private DebutDriver(String executableLocation) {
		this.executableLocation = executableLocation;
	}

	public void launchDebut() throws DebutException{
		try {
			if( !isProcessUpAndRunning(runningProcess) ) {
				runningProcess = commandExecutor.execute(executableLocation);
			}
		}catch (Exception e) {
			e.printStackTrace();
			throw new DebutException(e);
		}

	}

	public void exitDebut() throws DebutException{
		try {
			if( !isProcessUpAndRunning(exitingProcess) ) {
				exitingProcess = commandExecutor.execute(executableLocation + " -exit");
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new DebutException(e);
		}
	}

	public void startRecording(String filename, String dirname) throws DebutException { 
		try {
			
			if( !isProcessUpAndRunning(startRecordingProcess) ) {

				// Each value is an argument of its own, so a space in the filename or directory
				// stays inside it.
				startRecordingProcess = commandExecutor.execute(new String[] { executableLocation, "-record", "-format", "avi", "-file", filename, "-videodir", dirname });
				
			} 
		}catch (Exception e) {
			e.printStackTrace();
			throw new DebutException(e);
		}
	}

	public void stopRecording() throws DebutException{
		try {

			if( !isProcessUpAndRunning(stopRecordingProcess) ) {
				stopRecordingProcess = commandExecutor.execute(executableLocation + " -stop");
			}

		}catch (Exception e) {
			e.printStackTrace();
			throw new DebutException(e);
		}
	}

	/**
	 * A null process was never started, so the result is false. The result is also false once
	 * exitValue returns normally, meaning the process has ended.
	 */
	private boolean isProcessUpAndRunning(Process process) {
		boolean retvalue = false;
		if ( process != null ){
			try {
				// exitValue() throws while the process has not terminated yet
				process.exitValue();
			} catch (IllegalThreadStateException e) {
				retvalue = true;
			}
		}
		return retvalue;
	}
	
	public boolean isDebutUpAndRunning() {
		return isProcessUpAndRunning(runningProcess);
	}

}
