/*
 * Replacement of the toolkit runtime's B4AClass (written from its callers): the base of a class
 * module, whose instance has a BA of its own.
 */
package anywheresoftware.b4a;

public interface B4AClass {
    abstract class ImplB4AClass implements B4AClass {
        protected BA ba;
    }
}
