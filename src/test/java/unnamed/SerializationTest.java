package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SerializationTest {
    @Test
    public void floatSerializerWritesAnyNumberAsFloatAndReadsItBack() {
        ValueWriter writer = new ValueWriter();
        FloatSerializer.INSTANCE.writeFloat(writer, 2.5d);
        FloatSerializer.INSTANCE.writeFloat(writer, 7);
        assertEquals(Arrays.asList(2.5f, 7f), writer.written);
        ValueReader reader = new SequenceReader(writer.written);
        assertEquals(2.5f, reader.readObject(FloatSerializer.INSTANCE));
        assertEquals(7f, FloatSerializer.INSTANCE.readFloat(reader));
        assertEquals("kotlin.Float", FloatSerializer.INSTANCE.getDescriptor().getSerialName());
        assertThrows(ClassCastException.class, () -> FloatSerializer.INSTANCE.writeFloat(writer, "2.5"));
    }

    @Test
    public void serialValueIsItsTextAndRoundTripsThroughItsSerializer() throws Exception {
        InputReader serializer = (InputReader) SerialValue.class.getAnnotation(SerialWith.class).with()
                .getField("INSTANCE").get(null);
        assertSame(serializer, SerialValue.Companion.serializer());
        SerialValue text = new SerialLiteral("say \"hi\"", true);
        assertEquals("\"say \\\"hi\\\"\"", text.toString());
        assertEquals("12", new SerialLiteral(12, false).toString());
        ValueWriter writer = new ValueWriter();
        serializer.writeFloat(writer, text);
        assertEquals(List.of("say \"hi\""), writer.written);
        assertEquals(text, new SequenceReader(writer.written).readObject(serializer));
    }
}
