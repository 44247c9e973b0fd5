package com.dravera.ie.common.debugger.engine;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;
import groovy.lang.Script;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.groovy.control.CompilerConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The simulated controller: each statement's right-hand side is a Groovy expression calling the
 * block functions of {@link Functions}, compiled once and evaluated in program order every cycle.
 * A statement keeps its own script object, so a block's timers, counters and latches live in it
 * from one cycle to the next. Forced names hold their value whatever the program computes.
 */
public class ControllerGroovyShell implements IControllerShell
{
	private static final Logger logger = LoggerFactory.getLogger(ControllerGroovyShell.class);

	private static final Pattern FUNCTION_CALL = Pattern.compile("\\b([A-Za-z_]\\w*)\\s*\\(");

	private static final Pattern INDEXED_NAME = Pattern.compile("(\\w+)\\[(\\d+)\\]");

	private final Map<String, Object> namespace = new LinkedHashMap<>();

	private final Binding binding = new Binding(namespace);

	private final Map<String, Boolean> forces = new LinkedHashMap<>();

	private final Set<String> unsupported = new HashSet<>();

	private final List<Statement> statements = new ArrayList<>();

	private Exception lastError;

	private int cycleNo;

	private static final class Statement
	{
		final String lhs;

		final String rhs;

		Functions script;

		Statement(String lhs, String rhs)
		{
			this.lhs = lhs;
			this.rhs = rhs;
		}
	}

	@Override
	public void setScript(String program, int cycleTime)
	{
		statements.clear();
		unsupported.clear();
		cycleNo = 0;
		namespace.put("cycleTime", cycleTime);
		namespace.put("cycleNo", cycleNo);
		for (String line : program.split("\n"))
		{
			String text = line.trim();
			int assign = text.indexOf(" = ");
			if (text.isEmpty() || text.startsWith("//") || assign < 0)
			{
				continue;
			}
			Statement statement = new Statement(text.substring(0, assign).trim(), text.substring(assign + 3).trim());
			statements.add(statement);
			namespace.putIfAbsent(statement.lhs, Boolean.FALSE);
		}
		CompilerConfiguration config = new CompilerConfiguration();
		config.setScriptBaseClass(Functions.class.getName());
		GroovyShell shell = new GroovyShell(getClass().getClassLoader(), binding, config);
		for (Statement statement : statements)
		{
			try
			{
				statement.script = (Functions) shell.parse(statement.rhs);
				statement.script.setBinding(binding);
			}
			catch (RuntimeException e)
			{
				logger.warn("statement of " + statement.lhs + " not understood: " + statement.rhs, e);
				unsupported.add(statement.lhs);
			}
		}
	}

	@Override
	public void scanForUnsupportedFunctions()
	{
		Set<String> known = new HashSet<>();
		for (Method method : Functions.class.getDeclaredMethods())
		{
			known.add(method.getName());
		}
		for (Statement statement : statements)
		{
			String code = statement.rhs.contains("//") ? statement.rhs.substring(0, statement.rhs.indexOf("//")) : statement.rhs;
			Matcher matcher = FUNCTION_CALL.matcher(code);
			while (matcher.find())
			{
				if (!known.contains(matcher.group(1)))
				{
					logger.debug(statement.lhs + ": unsupported function " + matcher.group(1));
					unsupported.add(statement.lhs);
				}
			}
		}
	}

	@Override
	public boolean cycle()
	{
		forces.forEach((name, value) -> {
			if (!INDEXED_NAME.matcher(name).matches())
			{
				namespace.put(name, value);
			}
		});
		for (Statement statement : statements)
		{
			if (unsupported.contains(statement.lhs) || forces.containsKey(statement.lhs))
			{
				continue;
			}
			try
			{
				Object value = statement.script.run();
				if (value instanceof Collection)
				{
					List<Object> outputs = new ArrayList<>((Collection<?>) value);
					for (int i = 0; i < outputs.size(); i++)
					{
						Boolean forced = forces.get(statement.lhs + "[" + i + "]");
						if (forced != null)
						{
							outputs.set(i, forced);
						}
					}
					value = outputs;
				}
				namespace.put(statement.lhs, value);
			}
			catch (RuntimeException e)
			{
				lastError = new StatementException(statement.lhs, statement.lhs + " = " + statement.rhs + ": " + e.getMessage(), e);
				return false;
			}
		}
		cycleNo++;
		namespace.put("cycleNo", cycleNo);
		return true;
	}

	@Override
	public Exception getLastError()
	{
		return lastError;
	}

	@Override
	public Integer getCycleNo()
	{
		return cycleNo;
	}

	@Override
	public Map<String, Object> getState()
	{
		return namespace;
	}

	@Override
	public void setVariable(String name, Object value)
	{
		namespace.put(name, value);
	}

	@Override
	public void force(String name, boolean value)
	{
		forces.put(name, value);
		Matcher indexed = INDEXED_NAME.matcher(name);
		if (indexed.matches())
		{
			Object outputs = namespace.get(indexed.group(1));
			if (outputs instanceof List)
			{
				@SuppressWarnings("unchecked")
				List<Object> list = (List<Object>) outputs;
				list.set(Integer.parseInt(indexed.group(2)), value);
			}
		}
		else
		{
			namespace.put(name, value);
		}
	}

	@Override
	public boolean isForced(String name)
	{
		return forces.containsKey(name);
	}

	@Override
	public void unforce(String name)
	{
		forces.remove(name);
	}

	@Override
	public void unforceAll()
	{
		forces.clear();
	}

	@Override
	public boolean isSupported(String name)
	{
		Matcher indexed = INDEXED_NAME.matcher(name);
		return !unsupported.contains(indexed.matches() ? indexed.group(1) : name);
	}

	/** Logs the namespace and the forced names. */
	public void logGshState()
	{
		logger.debug("namespace: " + namespace + " forced: " + forces + " unsupported: " + unsupported);
	}

	/**
	 * The block functions a statement can call. Inputs come positionally or by name (i0, i1, start,
	 * feedback, nc1, no1 ...); times are in milliseconds and run in steps of the cycle time. The
	 * fields are the state of the one block whose statement this script is.
	 */
	public abstract static class Functions extends Script
	{
		private boolean latched;

		private boolean last;

		private boolean lastStart;

		private boolean output;

		private boolean started;

		private long elapsed;

		private int count;

		private int cyclesOff;

		private int cyclesOn;

		private boolean fault;

		private long cycleTime()
		{
			return ((Number) getBinding().getVariable("cycleTime")).longValue();
		}

		private static boolean bool(Object value)
		{
			return value instanceof Boolean ? (Boolean) value : value instanceof Number && ((Number) value).intValue() != 0;
		}

		private static long number(Object value)
		{
			return value == null ? 0 : ((Number) value).longValue();
		}

		private static List<Boolean> bools(Object[] values)
		{
			List<Boolean> result = new ArrayList<>();
			for (Object value : values)
			{
				result.add(bool(value));
			}
			return result;
		}

		/** true on the cycle the start input is released again after being pressed (monitored), or while it is pressed (manual). */
		private boolean startGiven(Map<String, Object> args, boolean monitored)
		{
			boolean start = bool(args.get("start"));
			boolean given = monitored ? lastStart && !start : start;
			lastStart = start;
			return given;
		}

		/** A safety input: on while all its contacts are in their normal state (NC closed, NO open), after its start and debounce. */
		public Object INPUT(Map<String, Object> args)
		{
			String[] states = String.valueOf(args.get("switchType")).split(",");
			int nc = 1;
			int no = 1;
			boolean normal = true;
			for (String state : states)
			{
				normal &= "NC".equals(state.trim()) ? bool(args.get("nc" + nc++)) : !bool(args.get("no" + no++));
			}
			if (args.containsKey("deactivationInput") && bool(args.get("deactivationInput")))
			{
				normal = false;
			}
			if (normal && args.containsKey("delayTime"))
			{
				elapsed += cycleTime();
				normal = elapsed >= number(args.get("delayTime"));
			}
			else if (!normal)
			{
				elapsed = 0;
			}
			String startType = String.valueOf(args.get("startType"));
			boolean start = startGiven(args, startType.toLowerCase().contains("monitor"));
			if (!normal)
			{
				latched = false;
			}
			else if (!args.containsKey("start") || start)
			{
				latched = true;
			}
			return latched;
		}

		public Object SELECT_MODE(Object... inputs)
		{
			List<Boolean> in = bools(inputs);
			boolean one = in.stream().filter(b -> b).count() == 1;
			List<Boolean> outputs = new ArrayList<>();
			for (Boolean b : in)
			{
				outputs.add(one && b);
			}
			return outputs;
		}

		public Object COPY(Object... inputs)
		{
			return inputs.length == 1 ? inputs[0] : bools(inputs);
		}

		public Object RLO0()
		{
			return false;
		}

		public Object RLO1()
		{
			return true;
		}

		public Object AND(Object... inputs)
		{
			return bools(inputs).stream().allMatch(b -> b);
		}

		public Object OR(Object... inputs)
		{
			return bools(inputs).stream().anyMatch(b -> b);
		}

		/** Odd parity of the inputs. */
		public Object XOR(Object... inputs)
		{
			return bools(inputs).stream().filter(b -> b).count() % 2 == 1;
		}

		/** Exactly one input on. */
		public Object XOR_NODD(Object... inputs)
		{
			return bools(inputs).stream().filter(b -> b).count() == 1;
		}

		/** All inputs equal. */
		public Object EQUN(Object... inputs)
		{
			return new HashSet<>(bools(inputs)).size() <= 1;
		}

		public Object INVERTER(Object... inputs)
		{
			return !bool(inputs[0]);
		}

		/** Reset dominant flip-flop: input 0 resets, input 1 sets. */
		public Object RS_FLIP_FLOP(Object... inputs)
		{
			if (bool(inputs[0]))
			{
				latched = false;
			}
			else if (inputs.length > 1 && bool(inputs[1]))
			{
				latched = true;
			}
			return latched;
		}

		/** The reset element: on after its start (released again when monitored) while input 0 is on. */
		public Object RESET(Map<String, Object> args)
		{
			boolean start = startGiven(args, bool(args.get("isMonitoredReset")));
			if (!bool(args.get("i0")))
			{
				latched = false;
			}
			else if (start)
			{
				latched = true;
			}
			return latched;
		}

		/** Switch-on delay, or switch-off delay (retriggerable: a new on restarts it). */
		public Object DELAY(Map<String, Object> args)
		{
			boolean in = bool(args.get("i0"));
			long delay = number(args.get("delay"));
			if (bool(args.get("isSwitchOnDelay")))
			{
				elapsed = in ? elapsed + cycleTime() : 0;
				return in && elapsed >= delay;
			}
			if (in && (bool(args.get("isRetriggerable")) || !started))
			{
				elapsed = 0;
				started = false;
				output = true;
			}
			else if (output)
			{
				started = true;
				elapsed += cycleTime();
				if (elapsed >= delay)
				{
					output = in;
					started = false;
					elapsed = 0;
				}
			}
			return output;
		}

		/** A clock: while input 0 is on, the output changes every delay. */
		public Object PULSE_EVERY(Map<String, Object> args)
		{
			if (!bool(args.get("i0")))
			{
				elapsed = 0;
				output = false;
				return false;
			}
			elapsed += cycleTime();
			if (elapsed >= number(args.get("delay")))
			{
				elapsed = 0;
				output = !output;
			}
			return output;
		}

		private boolean counter(Map<String, Object> args, int step, long initial)
		{
			if (bool(args.get("start")))
			{
				count = (int) initial;
			}
			boolean reached = count >= number(args.get("threshold"));
			if (reached && bool(args.get("autoreset")))
			{
				count = (int) initial;
			}
			count += step;
			return reached;
		}

		/** Counts the rising edges of input 0; on from the threshold, or for one cycle with automatic reset. */
		public Object INC_COUNTER(Map<String, Object> args)
		{
			boolean in = bool(args.get("i0"));
			int step = in && !last ? 1 : 0;
			last = in;
			return counter(args, step, 0);
		}

		/** Counts up the rising edges of input 0 and down those of input 1, from the initial value. */
		public Object INC_DEC_COUNTER(Map<String, Object> args)
		{
			if (!started)
			{
				count = (int) number(args.get("initial"));
				started = true;
			}
			boolean up = bool(args.get("i0"));
			boolean down = bool(args.get("i1"));
			int step = (up && !last ? 1 : 0) - (down && !lastStart ? 1 : 0);
			last = up;
			lastStart = down;
			return counter(args, step, number(args.get("initial")));
		}

		/** The init value for the init duration after the start, then input 0. */
		public Object INIT_VALUE(Map<String, Object> args)
		{
			if (elapsed < number(args.get("initDuration")))
			{
				elapsed += cycleTime();
				return bool(args.get("initValue"));
			}
			return bool(args.get("i0"));
		}

		/** A pulse of the pulse duration (at least one cycle) on the chosen edge of input 0. */
		public Object PULSE_EDGE_EVALUATION(Map<String, Object> args)
		{
			boolean in = bool(args.get("i0"));
			boolean edge = bool(args.get("isRisingEdge")) ? in && !last : !in && last;
			last = in;
			if (edge)
			{
				output = true;
				elapsed = 0;
			}
			else if (output)
			{
				elapsed += cycleTime();
				output = elapsed < number(args.get("pulseDuration"));
			}
			return output;
		}

		/**
		 * An output: input 0, switched on only while its feedback loop is closed, with the reclose
		 * delay after a switch-off; with advanced fault detection the feedback must open within the
		 * on time, else the output stays off until input 0 goes off.
		 */
		public Object OUTPUT(Map<String, Object> args)
		{
			boolean in = bool(args.get("i0"));
			boolean feedback = !bool(args.get("useFeedback")) || bool(args.get("feedback"));
			if (!in)
			{
				fault = false;
			}
			if (output && !in)
			{
				cyclesOff = 0;
			}
			boolean recloseWait = bool(args.get("useRecloseDelay")) && cyclesOff < number(args.get("recloseDelayAsCycles"));
			if (!output && in && !fault && !recloseWait)
			{
				output = feedback;
				cyclesOn = 0;
			}
			else if (!in || fault)
			{
				output = false;
			}
			else if (bool(args.get("advancedFaultDetection")) && feedback && ++cyclesOn > number(args.get("cyclesTOn")))
			{
				fault = true;
				output = false;
			}
			if (!output)
			{
				cyclesOff++;
			}
			return bool(args.get("dualOutput")) ? Arrays.asList(output, output) : output;
		}
	}
}
