/*
 * Holds five StateSymbol constants, each created once, at class load, with its name and the
 * argument 3.
 */
package unnamed;

public abstract class RegistrationStates {
	
	public static final StateSymbol paramClause0 = new StateSymbol("PARAM_CLAUSE_0", 3);
	
	public static final StateSymbol noResult = new StateSymbol("NO_RESULT", 3);
	
	public static final StateSymbol stateCancelled = new StateSymbol("STATE_CANCELLED", 3);
	
	public static final StateSymbol stateCompleted = new StateSymbol("STATE_COMPLETED", 3);
	
	public static final StateSymbol stateReg = new StateSymbol("STATE_REG", 3);
}
