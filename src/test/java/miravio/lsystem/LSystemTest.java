package miravio.lsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import miravio.lsystem.commands.CommandF;

import org.junit.jupiter.api.Test;

class LSystemTest {

	/** The turtle commands the rules give after the iterations, before they are compiled into a list. */
	private static List<?> commands(LSystem system, int iterations) throws Exception {
		// The cube list is taken as made, so no GL is needed to build the commands.
		Field cubeList = LSystem.class.getDeclaredField("cubeList");
		cubeList.setAccessible(true);
		cubeList.setInt(system, 1);
		Method create = LSystem.class.getDeclaredMethod("createCommands", javax.media.opengl.GL.class, int.class);
		create.setAccessible(true);
		create.invoke(system, null, iterations);
		Field commands = LSystem.class.getDeclaredField("commands");
		commands.setAccessible(true);
		return (List<?>) commands.get(system);
	}

	@Test
	void eachIterationExpandsTheRulesItChose() throws Exception {
		LSystem system = new LSystem("B", 30, 1);
		system.put("A", List.of("F"));
		system.put("B", List.of("AB"));
		// B, then AB, then FAB: one F, however the placeholders of the two iterations are numbered.
		assertEquals(1, commands(system, 2).stream().filter(c -> c instanceof CommandF).count());
	}
}
