/*
 * Represents one row of a linear system: an optional basic variable equal to constant plus the
 * weighted terms in variableTable, as toString prints it. Rows are built by createRowGreaterThan
 * or createRowLowerThan. A pivot is then chosen among negative-coefficient terms of variable types
 * 3 and 4, and setPivot makes it the basic variable and rescales the row. updateFromRow
 * substitutes another row's definition into this one and removeVariable folds in known values.
 * When the terms run out, done is set and the LinearSystem's b flag is raised.
 */
package unnamed;

import java.util.ArrayList;

public class SolverRow {
    public final VariableTable variableTable;
    public final ArrayList variables;
    /**
     * Set when substitution leaves the row with no terms.
     */
    public boolean done;
    /**
     * The basic variable. When it is null, the row reads 0 = constant + terms.
     */
    public SolverVariable variable;
    public float constant;

    public SolverRow(final ArtLoader artLoader) {
        this.variable = null;
        this.constant = 0.0f;
        this.variables = new ArrayList();
        this.done = false;
        this.variableTable = new VariableTable(this, artLoader);
    }

    public final void addSingleError(final LinearSystem linearSystem, final int n) {
        final SolverVariable errorVariable = linearSystem.j(n);
        this.variableTable.addValue(errorVariable, 1.0f);
        this.variableTable.addValue(linearSystem.j(n), -1.0f);
    }

    /**
     * n is folded into the sign of the terms so the constant is never negative. For n 5 the row
     * gets constant 5 and terms -a + b + c. For n -5 the constant is still 5, with the terms
     * flipped to a - b - c. n 0 leaves constant untouched.
     */
    public final void createRowGreaterThan(final SolverVariable solverVariable, final SolverVariable solverVariable2, final SolverVariable solverVariable3, int n) {
        boolean negative = false;
        if (n != 0) {
            if (n < 0) {
                n *= -1;
                negative = true;
            }
            this.constant = n;
        }
        if (!negative) {
            this.variableTable.addValue(solverVariable, -1.0f);
            this.variableTable.addValue(solverVariable2, 1.0f);
            this.variableTable.addValue(solverVariable3, 1.0f);
            return;
        }
        this.variableTable.addValue(solverVariable, 1.0f);
        this.variableTable.addValue(solverVariable2, -1.0f);
        this.variableTable.addValue(solverVariable3, -1.0f);
    }

    /**
     * Uses the same sign handling as createRowGreaterThan, but the third variable's sign is
     * reversed. n 5 gives constant 5 with -a + b - c, and n -5 gives constant 5 with a - b + c.
     */
    public final void createRowLowerThan(final SolverVariable solverVariable, final SolverVariable solverVariable2, final SolverVariable solverVariable3, int n) {
        boolean negative = false;
        if (n != 0) {
            if (n < 0) {
                n *= -1;
                negative = true;
            }
            this.constant = n;
        }
        if (!negative) {
            this.variableTable.addValue(solverVariable, -1.0f);
            this.variableTable.addValue(solverVariable2, 1.0f);
            this.variableTable.addValue(solverVariable3, -1.0f);
            return;
        }
        this.variableTable.addValue(solverVariable, 1.0f);
        this.variableTable.addValue(solverVariable2, -1.0f);
        this.variableTable.addValue(solverVariable3, 1.0f);
    }

    public SolverVariable pickPivot(final boolean[] array) {
        return this.pickPivotIn(array, null);
    }

    public boolean isEmpty() {
        // A row is empty only when it has no basic variable, a zero constant and no terms at once.
        return this.variable == null && this.constant == 0.0f && this.variableTable.size() == 0;
    }

    // Picks the slack or error variable with the most negative coefficient
    public final SolverVariable pickPivotIn(final boolean[] array, final SolverVariable solverVariable) {
        final int size = this.variableTable.size();
        SolverVariable solverVariable2 = null;
        float n = 0.0f;
        for (int i = 0; i < size; ++i) {
            final float value = this.variableTable.getValue(i);
            if (value < 0.0f) {
                final SolverVariable variable = this.variableTable.getVariable(i);
                // Skips variables flagged in array at their u index, as well as the excluded
                // variable. Only a value strictly below the running minimum replaces the pick, so
                // ties keep the earliest candidate, and a row with no qualifying term returns
                // null.
                if ((array == null || !array[variable.u]) && variable != solverVariable) {
                    final int type = variable.E;
                    if ((type == 3 || type == 4) && value < n) {
                        n = value;
                        solverVariable2 = variable;
                    }
                }
            }
        }
        return solverVariable2;
    }

    public final void setPivot(final SolverVariable solverVariable) {
        final VariableTable variableTable = this.variableTable;
        // Any previous basic variable goes back into the table with coefficient -1, and its v is
        // reset to -1 before the new pivot replaces it.
        if (this.variable != null) {
            variableTable.addValue(this.variable, -1.0f);
            this.variable.v = -1;
            this.variable = null;
        }
        // Removes the pivot's term and negates its coefficient, then divides the constant and
        // every remaining value by it. For example, a pivot coefficient of -2 gives n 2 and halves
        // everything. When n is 1, no division is needed.
        final float n = variableTable.removeVariable(solverVariable, true) * -1.0f;
        this.variable = solverVariable;
        if (n == 1.0f) {
            return;
        }
        this.constant /= n;
        int i = variableTable.head;
        // Walks the table's linked storage from head through next, capped at count entries.
        for (int count = 0; i != -1 && count < variableTable.count; i = variableTable.next[i], count++) {
            variableTable.values[i] /= n;
        }
    }

    public final void removeVariable(final LinearSystem linearSystem, final SolverVariable variable, final boolean b) {
        // Only variables with y set are substituted. Their x times this row's coefficient is added
        // to constant and the term removed. For example, coefficient 3 and x 2 add 6.
        if (variable.y) {
            final float valueFor = this.variableTable.getValueFor(variable);
            this.constant = variable.x * valueFor + this.constant;
            this.variableTable.removeVariable(variable, b);
            if (b) {
                variable.b(this);
            }
            // Here done is raised whenever the terms run out, even if the row has no basic
            // variable.
            if (this.variableTable.size() == 0) {
                this.done = true;
                linearSystem.b = true;
            }
        }
    }

    public void updateFromRow(final LinearSystem linearSystem, final SolverRow solverRow, final boolean b) {
        // Substitutes solverRow's definition of its basic variable. The coefficient c of that
        // variable here is removed, each of solverRow's terms is added scaled by c, and
        // solverRow's constant times c is added. For example, c 2 and a solverRow constant of 3
        // add 6 here.
        final float valueFor = this.variableTable.getValueFor(solverRow.variable);
        this.variableTable.removeVariable(solverRow.variable, b);
        final VariableTable variableTable = solverRow.variableTable;
        final int size = variableTable.size();
        for (int i = 0; i < size; ++i) {
            final SolverVariable variable = variableTable.getVariable(i);
            this.variableTable.addVariable(variable, variableTable.getValueFor(variable) * valueFor, b);
        }
        this.constant = solverRow.constant * valueFor + this.constant;
        if (b) {
            solverRow.variable.b(this);
        }
        // Unlike removeVariable, done is raised here only when this row has a basic variable.
        if (this.variable != null && this.variableTable.size() == 0) {
            this.done = true;
            linearSystem.b = true;
        }
    }

    @Override
    public String toString() {
        boolean b = false;
        String s;
        if (this.variable == null) {
            s = "0";
        }
        else {
            s = "" + this.variable;
        }
        String s2 = s + " = ";
        if (this.constant != 0.0f) {
            s2 = new StringBuilder(s2).append(this.constant).toString();
            b = true;
        }
        for (int i = 0, size = this.variableTable.size(); i < size; ++i) {
            final SolverVariable variable = this.variableTable.getVariable(i);
            if (variable != null) {
                float n = this.variableTable.getValue(i);
                if (n != 0.0f) {
                    final String s3 = variable.toString();
                    if (!b) {
                        if (n < 0.0f) {
                            s2 = s2 + "- ";
                            n *= -1.0f;
                        }
                    }
                    else if (n > 0.0f) {
                        s2 += " + ";
                    }
                    else {
                        s2 += " - ";
                        n *= -1.0f;
                    }
                    if (n == 1.0f) {
                        s2 += s3;
                    }
                    else {
                        s2 = new StringBuilder(s2).append(n).append(" ").append(s3).toString();
                    }
                    b = true;
                }
            }
        }
        if (!b) {
            return s2 + "0.0";
        }
        return s2;
    }
}
