/**
 * Abstract subclass of TestTask that adds no members of its own.
 */
public abstract class TestBase extends TestTask {}
