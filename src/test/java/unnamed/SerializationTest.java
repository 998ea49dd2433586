/*
 * Checks that FloatSerializer writes any Number as a float, reads values back in order from a
 * reader over the written list, and reports the Kotlin float name, and that a SerialValue prints
 * its own description.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SerializationTest {
    @Test
    public void floatSerializerWritesAnyNumberAsFloatAndReadsItBack() {
        ValueWriter writer = new ValueWriter();
        FloatSerializer.INSTANCE.serialize(writer, 2.5d);
        // An Integer is accepted too, and it is stored as 7f.
        FloatSerializer.INSTANCE.serialize(writer, 7);
        assertEquals(Arrays.asList(2.5f, 7f), writer.written);
        ValueReader reader = new SequenceReader(writer.written);
        // The reader hands out the written values in order, so this call takes the first value and
        // deserialize takes the second.
        assertEquals(2.5f, reader.readObject(FloatSerializer.INSTANCE));
        assertEquals(7f, FloatSerializer.INSTANCE.deserialize(reader));
        assertEquals("kotlin.Float", FloatSerializer.INSTANCE.getDescriptor().getSerialName());
        // A String is not a Number, so the cast fails.
        assertThrows(ClassCastException.class, () -> FloatSerializer.INSTANCE.serialize(writer, "2.5"));
    }

    @Test
    public void serialValueIsItsDescription() {
        SerialValue value = new SerialValue() {
            @Override
            public String describe() {
                return "12";
            }
        };
        assertEquals("12", value.toString());
    }
}
