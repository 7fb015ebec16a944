package com.LorlaTro;

class Logarithm
{
    /// Вычисление логарифма с заданным основанием
    public static double Log(double value, double baseN)
    {
		// Change of base. Log(8, 2) gives 3, up to rounding.
		return (Math.log(value) / Math.log(baseN));
    }
}
