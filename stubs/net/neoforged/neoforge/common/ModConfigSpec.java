// Stand-in for NeoForge's ModConfigSpec: values with defaults, ranges and comments, tied to a TOML file by night-config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import org.apache.commons.lang3.tuple.Pair;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Reads the file (writing it first if missing), fixes bad or missing values, saves it back and updates every value. */
    public void load(Path file) {
        try {
            Path parent = file.toAbsolutePath().getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Insertion order keeps a new file in definition order.
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build()) {
            config.load();
            for (ConfigValue<?> value : values) {
                value.readFrom(config);
            }
            config.save();
        }
    }

    public static class Builder {
        // Keyed by full path so a later define of the same path replaces the earlier one.
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private String pendingComment;

        public Builder comment(String... lines) {
            pendingComment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            currentPath.add(name);
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalStateException("pop() without matching push()");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue, takeComment()));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(path), defaultValue, takeComment(), min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(fullPath(path), defaultValue, takeComment(), min, max));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            Function<Object, List<? extends T>> check = raw -> {
                if (!(raw instanceof List<?> list) || !list.stream().allMatch(elementValidator)) {
                    return null;
                }
                @SuppressWarnings("unchecked")
                List<? extends T> typed = (List<? extends T>) List.copyOf(list);
                return typed;
            };
            return add(new ConfigValue<>(fullPath(path), List.copyOf(defaultValue), takeComment(), check));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values.values()));
        }

        public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) {
            T result = consumer.apply(this);
            return Pair.of(result, build());
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.add(path);
            return List.copyOf(full);
        }

        private String takeComment() {
            String comment = pendingComment;
            pendingComment = null;
            return comment;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            String key = String.join(".", ((ConfigValue<?>) value).path);
            values.remove(key); // so the replacement also takes the later position
            values.put(key, value);
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        // Turns a raw file value into T, or null when it is unusable.
        private final Function<Object, T> check;
        private volatile T value;

        ConfigValue(List<String> path, T defaultValue, String comment, Function<Object, T> check) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.check = check;
            this.value = defaultValue;
        }

        @Override
        public T get() {
            // Before load this returns the default, unlike NeoForge, which throws when a value is
            // read before its config is loaded.
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }

        private void readFrom(CommentedFileConfig config) {
            Object raw = config.get(path);
            T checked = raw == null ? null : check.apply(raw);
            value = checked != null ? checked : defaultValue;
            config.set(path, value);
            if (comment != null) {
                config.setComment(path, comment);
            }
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment, raw -> raw instanceof Boolean b ? b : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, String comment, int min, int max) {
            super(path, defaultValue, comment, raw -> {
                // Integral types only; a TOML float is not an int.
                if (raw instanceof Integer || raw instanceof Long || raw instanceof Short || raw instanceof Byte) {
                    long n = ((Number) raw).longValue();
                    // An out-of-range number falls back to the default here, whereas NeoForge
                    // clamps it to the nearest bound: with range 1..10 and default 5, a file value
                    // of 20 gives 5 in this stub and 10 in NeoForge.
                    return n >= min && n <= max ? (int) n : null;
                }
                return null;
            });
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, String comment, double min, double max) {
            super(path, defaultValue, comment, raw -> {
                // TOML may hold "1" where a double is expected.
                if (raw instanceof Number number) {
                    double d = number.doubleValue();
                    return d >= min && d <= max ? d : null;
                }
                return null;
            });
        }
    }
}
